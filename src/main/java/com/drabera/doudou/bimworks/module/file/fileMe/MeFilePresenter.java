/*
 * Turns view requests into FileRepo calls and sends each result back to the MeFileContract.View
 * through an ApiSubscriber. Only getMyFiles also drives the view's hideLoading and refresh hooks.
 * The search, delete and save calls report through their success and failure callbacks alone. The
 * Context is used only for the dialog shown when saving to the cloud fails with one particular
 * code.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import android.content.Context;
import android.widget.Toast;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.util.CloudNoSpaceDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class MeFilePresenter extends MeFileContract.Presenter {
    private MeFileContract.View view;
    private Context context;

    /**
     * Every callback goes to this single view for the presenter's lifetime.
     */
    public MeFilePresenter(MeFileContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * folderId goes to FileRepo as given; the fragment supplies the current folder id here.
     * hideLoading runs at subscribe time and refresh on termination. On an API error, refresh is
     * also called directly before onLoadFailed.
     */
    public void getMyFiles(int page, int size, String folderId, String type) {
        FileRepo.getInstance().getMyFiles(page, size, folderId, type).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.hideLoading();
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData t) {
                view.showFolderData(t);
            }

            @Override
            protected void onApiError(ApiException error) {
                view.refresh();
                view.onLoadFailed(error.getError().getMessage());
            }
        });
    }

    /**
     * Unlike getMyFiles, no loading hooks run; results go straight to showFolderData or
     * onLoadFailed.
     */
    public void searchTeamFiles(String groupId, int page, int size, String name, String creator, String belong, String type) {
        FileRepo.getInstance().searchTeamFiles(groupId, page, size, name, creator, belong, type).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData t) {
                view.showFolderData(t);
            }

            @Override
            protected void onApiError(ApiException error) {
                view.onLoadFailed(error.getError().getMessage());
            }
        });
    }

    /**
     * Same flow as searchTeamFiles, but scoped by a room id.
     */
    public void searchRoomFiles(String roomId, int page, int size, String name, String creator, String belong, String type) {
        FileRepo.getInstance().searchRoomFiles(roomId, page, size, name, creator, belong, type).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData t) {
                view.showFolderData(t);
            }

            @Override
            protected void onApiError(ApiException error) {
                view.onLoadFailed(error.getError().getMessage());
            }
        });
    }

    /**
     * parentId limits the search to one folder, and name is passed through as given.
     */
    public void searchMyFiles(int page, int size, String name, String parentId, String type) {
        FileRepo.getInstance().searchMyFiles(page, size, name, parentId, type).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData t) {
                view.showFolderData(t);
            }

            @Override
            protected void onApiError(ApiException error) {
                view.onLoadFailed(error.getError().getMessage());
            }
        });
    }

    public void deleteFiles(List<String> fileIds) {
        // The ids are copied into a new list inside a FileData request body, so fileIds must be
        // non-null. deleteItems calls this only with a non-empty list.
        FileData fileData = new FileData();
        fileData.set_fileIds(new ArrayList<>());
        fileData.get_fileIds().addAll(fileIds);
        FileRepo.getInstance().deleteFile(fileData).subscribe(new ApiSubscriber<FileData>() {
            @Override
            protected void onSuccess(FileData t) {
                // The ids reported to the view are taken from the response body.
                view.onFilesDeleted(t.get_fileIds());
            }

            @Override
            protected void onApiError(ApiException error) {
                view.onFileDeleteFailed(error.getError().getMessage());
            }
        });
    }

    public void deleteFolders(List<String> folderIds) {
        // The folder ids go to FileRepo as a plain list, while the reply is read as FileData and
        // its folder ids are reported.
        FileRepo.getInstance().deleteFolders(folderIds).subscribe(new ApiSubscriber<FileData>() {
            @Override
            protected void onSuccess(FileData t) {
                view.onFoldersDeleted(t.get_folderIds());
            }

            @Override
            protected void onApiError(ApiException error) {
                view.onFolderDeleteFailed(error.getError().getMessage());
            }
        });
    }

    public void collectFile(String fileId, String folderId, String type) {
        FileRepo.getInstance().collectFile(fileId, folderId, type).subscribe(new ApiSubscriber<FolderModel>() {
            @Override
            protected void onSuccess(FolderModel t) {
                view.onSavedToCloud(t);
            }

            @Override
            protected void onApiError(ApiException error) {
                // Code 237 opens CloudNoSpaceDialog with the stored context, and code 100 shows a
                // fixed toast. Any other error shows its own message. getError() is null-checked
                // before each code test.
                if (error.getError() != null && error.getError().getCode() == 237) {
                    CloudNoSpaceDialog.Companion.createDialog(context).show();
                } else if (error.getError() != null && error.getError().getCode() == 100) {
                    Toast.makeText(BimApp.getInstance(), "文件已存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BimApp.getInstance(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The view always receives a message: the nested error's message if there is one,
                // otherwise the exception's own.
                view.onSaveToCloudFailed(error.getError() != null ? error.getError().getMessage() : error.getMessage());
            }
        });
    }
}
