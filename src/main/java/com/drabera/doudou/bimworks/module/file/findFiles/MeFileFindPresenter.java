/*
 * Runs file searches in three scopes, the user's own files, a team's and a room's, plus a batch
 * delete, each through the FileRepo singleton, and hands every outcome to the view given to the
 * constructor. Search results go to showFiles and deletes to onDeleteSuccess, while any API error
 * reaches showSearchError or showDeleteError as its message text. Only the view is held, so
 * requests are independent and nothing here cancels or orders overlapping searches.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

import java.util.ArrayList;
import java.util.List;

public class MeFileFindPresenter extends MeFileFindContract.Presenter {
    private MeFileFindContract.View view;

    public MeFileFindPresenter(MeFileFindContract.View view) {
        this.view = view;
    }

    /**
     * Searches the user's own files. page and limit go to searchMyFiles unchanged and in this
     * order.
     */
    public void searchMyFiles(final int page, final int limit, final String keyword, String folderId, String fileType) {
        FileRepo.getInstance().searchMyFiles(page, limit, keyword, folderId,fileType).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData _folderData) {
                // The whole FolderData goes to the view; any merging of pages is left to it.
                view.showFiles(_folderData);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showSearchError(e.getError().getMessage());
            }
        });
    }

    /**
     * Same flow as searchMyFiles, scoped by a team id and also filtered by creator and belong; all
     * seven arguments reach FileRepo in this order.
     */
    public void searchTeamFiles(final String id, int page, int limit, String keyword, String creator
            , String belong, String fileType) {
        FileRepo.getInstance().searchTeamFiles(id,  page,  limit,  keyword,  creator
         , belong, fileType).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData _folderData) {
                view.showFiles(_folderData);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showSearchError(e.getError().getMessage());
            }
        });
    }

    /**
     * Room counterpart of searchTeamFiles, with the same argument order and callbacks.
     */
    public void searchRoomFiles(final String id, int page, int limit, String keyword, String creator
            , String belong, String fileType) {
        FileRepo.getInstance().searchRoomFiles(id,page,limit,keyword,creator,belong,fileType).subscribe(new ApiSubscriber<FolderData>() {
            @Override
            protected void onSuccess(FolderData _folderData) {
                view.showFiles(_folderData);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showSearchError(e.getError().getMessage());
            }
        });
    }

    public void deleteFiles(final List<String> _ids) {
        FileData filesData = new FileData();
        // The ids are copied into a new list for the request body, so later changes to the
        // caller's list do not alter the request; addAll throws NullPointerException if _ids is
        // null.
        filesData.set_fileIds(new ArrayList<String>());
        filesData.get_fileIds().addAll(_ids);
        FileRepo.getInstance().deleteFile(filesData).subscribe(new ApiSubscriber<FileData>() {
            @Override
            protected void onSuccess(FileData _folderData) {
                // The reply body is ignored: the view is told that exactly the requested ids were
                // deleted.
                view.onDeleteSuccess(_ids);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showDeleteError(e.getError().getMessage());
            }
        });
    }
}
