package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FolderActionPresenter$2
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderModel>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderModel data) {
        // Action 1 shows the returned folder. Its error is tagged 1 so the view can match it.
        presenter.view.showFolder(data, 1);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage(), 1);
    }

    FolderActionPresenter presenter;

}
