package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FilePresenter$3
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FileData>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FileData data) {
        // Request 2 reports folder ids, not file ids, through the same showFileIds callback.
        presenter.view.showFileIds(data.get_folderIds(), 2);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage(), 2);
    }

    FilePresenter presenter;

}
