package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FileCountPresenter$2
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.Meta>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.Meta data) {
        // Same handling: the Meta total becomes the count, and the API message goes to showError.
        presenter.view.showCount(data.getTotal());
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage());
    }

    FileCountPresenter presenter;

}
