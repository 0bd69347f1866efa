package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FolderListPresenter$1
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderData>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderData data) {
        // Shows the folder page as received. Errors pass only the API message to showError.
        presenter.view.showFolderData(data);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage());
    }

    FolderListPresenter presenter;

}
