package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

class FilePresenter$2
    extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FileData>
{

	@Override
	protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FileData data) {
        // Request 1 also reports file ids, tagged 1 so the view can tell it from request 0.
        presenter.view.showFileIds(data.get_fileIds(), 1);
    }

	@Override
	protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
        presenter.view.showError(ae.getError().getMessage(), 1);
    }

    FilePresenter presenter;

}
