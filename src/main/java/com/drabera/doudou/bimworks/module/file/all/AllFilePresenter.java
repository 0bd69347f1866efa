/*
 * Fetches one page of the user's own files from FileRepo and reports the outcome to the view. A
 * non-empty page goes to onFolderLoaded. A null or empty page and an API error both go to
 * onLoadFailed with the same message.
 */
package com.drabera.doudou.bimworks.module.file.all;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

public class AllFilePresenter extends AllFileContract.Presenter {
    private AllFileContract.View view;

    public AllFilePresenter(AllFileContract.View view) {
        this.view = view;
    }

    @Override
    void loadFiles(int page, int limit) {

        // page and limit come straight from AllFileActivity.loadPage, which always asks for 10
        // items per page.
        FileRepo.getInstance().searchMyFiles(page, limit, null, null, null)
                .subscribe(new ApiSubscriber<FolderData>() {
                    @Override
                    protected void onSuccess(FolderData folderData) {
                        // An empty page counts as a failure, so the activity's onLoadFailed path
                        // clears isLoading without touching the list.
                        if (folderData != null && folderData.getFiles() != null && folderData.getFiles().size() > 0) {
                            view.onFolderLoaded(folderData);
                        } else {
                            view.onLoadFailed(BimApp.getInstance().getString(R.string.file_get_all_fail));
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onLoadFailed(BimApp.getInstance().getString(R.string.file_get_all_fail));
                    }
                });
    }
}
