package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

/**
 * The view is fixed at construction. Each loader sends its result or error message straight to it.
 */
public class FolderListPresenter extends FolderListContract.Presenter {
    FolderListContract.View view;

    public FolderListPresenter(FolderListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadFolders(int pg, int pgSize, String filterText, String filterType, String fileId) {
        // Backed by searchMyFiles. The arguments pass through unchanged and in the same order.
        FileRepo.getInstance().
                searchMyFiles(pg, pgSize, filterText, filterType, fileId).
                subscribe(new ApiSubscriber<FolderData>() {
                    @Override
                    protected void onSuccess(FolderData data) {
                        view.showFolderData(data);
                    }

                    @Override
                    protected void onApiError(ApiException ae) {
                        // The message is read without a null check, so a null getError() throws
                        // here.
                        view.showError(ae.getError().getMessage());
                    }
                });
    }

    @Override
    public void loadFolderSearch(String teamId, int pg, int pgSize, String orderBy, String order, String status, String key) {

        // Backed by searchTeamFiles, with the arguments in the declared order.
        FileRepo.getInstance().
                searchTeamFiles(teamId, pg, pgSize, orderBy, order, status, key).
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
    public void loadFolderDetails(String teamId, int pg, int pgSize, String orderBy, String order, String status, String key) {
        // Backed by searchRoomFiles. teamId is passed as its first argument.
        FileRepo.getInstance().
                searchRoomFiles(teamId, pg, pgSize, orderBy, order, status, key).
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
