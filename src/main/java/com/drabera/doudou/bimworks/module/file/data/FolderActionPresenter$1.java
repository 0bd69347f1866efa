package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FolderActionPresenter$1
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderModel>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderModel data) {
        // Action 0 passes the returned folder through unchanged. Errors carry the same tag.
        presenter.view.showFolder(data, 0);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage(), 0);
    }

    FolderActionPresenter presenter;

}
