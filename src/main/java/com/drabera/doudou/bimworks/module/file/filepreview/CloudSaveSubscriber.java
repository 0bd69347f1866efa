/*
 * Forwards the result of a cloud-save request to the presenter's listener: the FolderModel on
 * success, or the API error's message text on failure.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

class CloudSaveSubscriber extends ApiSubscriber<FolderModel> {
    DownloadFilePresenter presenter;

    @Override
    protected void onSuccess(FolderModel folderModel) {
        presenter.listener.onCloudSaveSucceeded(folderModel);
    }

    @Override
    protected void onApiError(ApiException apiException) {
        presenter.listener.onCloudSaveFailed(apiException.getError().getMessage());
    }
}
