package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FolderActionPresenter$3
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderModel>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderModel data) {
        // Action 2 shows the returned folder. Errors go to showError with tag 2.
        presenter.view.showFolder(data, 2);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage(), 2);
    }

    FolderActionPresenter presenter;

}
