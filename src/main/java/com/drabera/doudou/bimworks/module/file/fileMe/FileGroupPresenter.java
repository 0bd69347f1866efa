/*
 * Sends file and folder requests from the screen to FileRepo and passes each result back to a
 * callback on FileGroupContract.View. Every method subscribes once with an ApiSubscriber. Its
 * success hook forwards the response, and its error hook forwards a message. The presenter keeps
 * no state besides the view. Of these methods, only loadCloudSpace composes
 * RxUtil.applySchedulers(); the others subscribe to the observable exactly as FileRepo returns it.
 * Arguments such as name or id are echoed into the callbacks so the view can tell which request
 * finished.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class FileGroupPresenter extends FileGroupContract.Presenter {

    /**
     * Every callback dereferences this without a check, so the constructor must receive a non-null
     * view.
     */
    private FileGroupContract.View view;

    public FileGroupPresenter(FileGroupContract.View view) {
        this.view = view;
    }

    @Override
    public void loadFolder(String folderId, String name) {
        // name is not sent to the server. It is only handed back with the success or failure so
        // the view can relate the reply to its request.
        FileRepo.getInstance().getMineFolders(folderId).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData data) {
                view.onFolderNameGenerated(data, name);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onFolderCreateFail(e.getError().getMessage(), name);
            }
        });
    }

    @Override
    public void deleteFiles(List<String> fileIds) {
        // The ids are copied into a fresh list inside a FileData body, so the list sent is not the
        // caller's list.
        FileData data = new FileData();
        data.set_fileIds(new ArrayList<String>());
        data.get_fileIds().addAll(fileIds);
        FileRepo.getInstance().deleteFile(data).subscribe(new ApiSubscriber<FileData>() {
            @Override
            protected void onSuccess(FileData data) {
                // Reports the ids from the response body, not the ids that were requested.
                view.onDeleteFilesSuccess(data.get_fileIds());
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onDeleteFilesFail(e.getError().getMessage());
            }
        });
    }

    @Override
    public void deleteFolders(List<String> folderIds) {
        FileRepo.getInstance().deleteFolders(folderIds).subscribe(new ApiSubscriber<FileData>() {
            @Override
            protected void onSuccess(FileData data) {
                // The success callback reads get_folderIds from the returned FileData, not the
                // list passed in.
                view.onFolderDeleteSuccess(data.get_folderIds());
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onFolderDeleteFail(e.getError().getMessage());
            }
        });
    }
    @Override
    public void createFolder(final String name, String parentId) {
        FileRepo.getInstance().createFolder(name, parentId).subscribe(new ApiSubscriber<FolderModel>() {
            @Override
            protected void onSuccess(FolderModel data) {
                view.onFolderCreated(data,name);
            }

            // This overrides onError itself rather than onApiError, so any Throwable reaches the
            // view as a conflict message. super.onError runs first, so ApiSubscriber's own
            // handling still happens.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onFolderCreateConflict(e.getMessage(),name);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        });
    }


    public void renameFolder(final String id,final String name){
        FileRepo.getInstance().renameFolder(id,name).subscribe(new ApiSubscriber<FolderModel>() {
            @Override
            protected void onSuccess(FolderModel folderModel) {
                view.onFolderRenamed(folderModel);
            }

            @Override
            protected void onApiError(ApiException e) {
                // The id and the requested name are passed back so the view can restore or retry
                // the rename.
                view.onFolderRenameConflict(e.getError().getMessage(),id,name);
            }
        });
    }

    public void loadCloudSpace(){
        FileRepo.getInstance().getCloudSpace()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<CloudSpaceData>() {

                    @Override
                    protected void onSuccess(CloudSpaceData cloudSpaceData) {
                        view.checkCloudSpace(cloudSpaceData);
                    }

                    // super.onError is not called, so ApiSubscriber's own error handling does not
                    // run for this request. Only e.getMessage() is shown.
                    @Override
                    public void onError(Throwable e) {
                        view.onMessage(e.getMessage());
                    }
                });
    }




}
