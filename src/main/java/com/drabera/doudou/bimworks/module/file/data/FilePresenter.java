/*
 * Presenter holding three subscribers, each of which takes a FileData API result and passes one of
 * its lists to the view with a fixed request code. Codes 0 and 1 both show the file ids, and code
 * 2 shows the folder ids. Errors go to showError with the same code, so the view can tell the
 * requests apart.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

public class FilePresenter extends FileContract.Presenter {
    FileContract.View view;

    /**
     * Each subscriber reaches the view through its presenter field, which must be set before a
     * result arrives.
     */
    private static class FileIdsReq0Subscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FileData>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FileData data) {
            presenter.view.showFileIds(data.get_fileIds(), 0);
        }

        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage(), 0);
        }

        FilePresenter presenter;

    }

    private static class FileIdsReq1Subscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FileData>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FileData data) {
            presenter.view.showFileIds(data.get_fileIds(), 1);
        }

        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage(), 1);
        }

        FilePresenter presenter;

    }

    /**
     * Unlike the other two, this one passes get_folderIds to showFileIds, so code 2 carries folder
     * ids.
     */
    private static class FolderIdsReq2Subscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FileData>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FileData data) {
            presenter.view.showFileIds(data.get_folderIds(), 2);
        }

        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage(), 2);
        }

        FilePresenter presenter;

    }
}
