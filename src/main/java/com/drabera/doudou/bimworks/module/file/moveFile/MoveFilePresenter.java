/*
 * Runs the move screen's three requests through the FileRepo singleton: list a page of the user's
 * folder, create a folder, and move files. Each outcome goes to the matching success or error
 * callback on the view. Only the view is held, so the caller tracks paging and the current folder.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

import java.util.List;

public class MoveFilePresenter extends MoveFileContract.Presenter {
    private MoveFileContract.View view;

    public MoveFilePresenter(MoveFileContract.View view) {
        this.view = view;
    }

    /**
     * All four values pass to getMyFiles unchanged; the view decides whether the page replaces or
     * extends its list.
     */
    public void loadFolder(int page, int limit, String folderId, String type) {
        FileRepo.getInstance().getMyFiles(page,limit,folderId, type).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData _folderData) {
                view.showFolders(_folderData);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showLoadError(e.getError().getMessage());
            }
        });
    }

    public void createFolder(String name, String parentId) {
        // parentId is passed as given, including null when the fragment is at the root.
        FileRepo.getInstance().createFolder(name,parentId).subscribe(new ApiSubscriber<FolderModel>() {
            @Override
            protected void onSuccess(FolderModel _folder) {
                view.onFolderCreated(_folder);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.onCreateError(e.getError().getMessage());
            }
        });
    }

    public void moveFiles(final List<String> fileIds, String folderId) {
        FileRepo.getInstance().moveFiles(fileIds,folderId).subscribe(new ApiSubscriber<FileData>() {
            @Override
            protected void onSuccess(FileData fileData) {
                // The ids reported come from the server's reply, not from the fileIds sent.
                view.onMoveSuccess(fileData.get_fileIds());
            }

            @Override
            protected void onApiError(ApiException e) {
                // The view receives only the error's message text.
                view.onMoveError(e.getError().getMessage());
            }
        });
    }
}
