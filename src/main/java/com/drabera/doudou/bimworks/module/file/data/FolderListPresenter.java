/*
 * Runs folder searches through the shared FileRepo instance and forwards each outcome to the view
 * given at construction. Each search method subscribes an anonymous ApiSubscriber to the
 * repository call. That subscriber passes a FolderData result to showFolderData, or passes an API
 * error's message to showError. The three methods differ only in which repository search they call
 * and with which arguments. The presenter keeps no state besides the view, so results from several
 * searches reach the same view in whatever order their subscribers are called.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

public class FolderListPresenter extends FolderListContract.Presenter {
    FolderListContract.View view;

    /**
     * The view is stored for the life of the presenter, and every callback uses it, so it must not
     * be null.
     */
    public FolderListPresenter(FolderListContract.View view) {
        this.view = view;
    }

    @Override
    public void searchMyFiles(int pg, int pgSize, String filterText, String folderId, String fileType) {
        // Arguments go to FileRepo in the order they were received, and only the error message
        // text reaches the view, not the ApiException.
        FileRepo.getInstance().
                searchMyFiles(pg, pgSize, filterText, folderId, fileType).
                subscribe(new ApiSubscriber<FolderData>() {
                    @Override
                    protected void onSuccess(FolderData data) {
                        view.showFolderData(data);
                    }

                    @Override
                    protected void onApiError(ApiException ae) {
                        view.showError(ae.getError().getMessage());
                    }
                });
    }

    @Override
    public void searchTeamFiles(String teamId, int pg, int pgSize, String name, String creator, String belong, String fileType) {

        // Same flow as searchMyFiles, with teamId leading and with name, creator and belong in
        // place of the filter text and folder id.
        FileRepo.getInstance().
                searchTeamFiles(teamId, pg, pgSize, name, creator, belong, fileType).
                subscribe(new ApiSubscriber<FolderData>() {
                    @Override
                    protected void onSuccess(FolderData data) {
                        view.showFolderData(data);
                    }

                    @Override
                    protected void onApiError(ApiException ae) {
                        view.showError(ae.getError().getMessage());
                    }
                });
    }

    @Override
    public void searchRoomFiles(String roomId, int pg, int pgSize, String name, String creator, String belong, String fileType) {
        // Backed by searchRoomFiles. roomId is passed as its first argument.
        FileRepo.getInstance().
                searchRoomFiles(roomId, pg, pgSize, name, creator, belong, fileType).
                subscribe(new ApiSubscriber<FolderData>() {
                    @Override
                    protected void onSuccess(FolderData data) {
                        view.showFolderData(data);
                    }

                    @Override
                    protected void onApiError(ApiException ae) {
                        view.showError(ae.getError().getMessage());
                    }
                });
    }
}
