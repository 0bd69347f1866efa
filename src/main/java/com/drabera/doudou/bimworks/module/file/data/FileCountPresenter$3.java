package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FileCountPresenter$3
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.Meta>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.Meta data) {
        // The Meta total is shown as the count. Errors pass only the message text.
        presenter.view.showCount(data.getTotal());
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage());
    }

    FileCountPresenter presenter;

}
