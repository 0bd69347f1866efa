package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FilePresenter$1
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FileData>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FileData data) {
        // Request 0 reports file ids, and its error carries the same tag 0.
        presenter.view.showFileIds(data.get_fileIds(), 0);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage(), 0);
    }

    FilePresenter presenter;

}
