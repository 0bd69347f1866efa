/*
 * Sends three file-favorite requests to FavoriteRepo for a FileNoticeCollectContract.View: delete,
 * add and collected-status check. It reports each result back to that view. Each method first
 * stops with a toast when there is no network, then calls view.hideLoading(), then subscribes to
 * the repo call with the schedulers from RxUtil.applySchedulers(). view.refresh() runs on
 * termination whether the call succeeded or failed, so the view gets one refresh for each request
 * started. API errors with a non-empty message are shown as a toast, and a success is passed to a
 * single view callback.
 */
package com.drabera.doudou.bimworks.module.favorite.filenotice;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FavoriteRepo;
import com.drabera.doudou.bimworks.module.favorite.data.CheckCollectData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteDelete;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

public class FileNoticeCollectPresenter extends FileNoticeCollectContract.Presenter{

    /**
     * The view given to the constructor; it is also read inside the subscriber callbacks, after
     * the request returns.
     */
    FileNoticeCollectContract.View view;

    public FileNoticeCollectPresenter(FileNoticeCollectContract.View view){
        this.view = view;
    }

    @Override
    public void deleteFiles(String[] ids) {
        // checkNetwork returns true when there is no connection, so true means stop here: nothing
        // is sent, and the view gets neither hideLoading nor refresh.
        if(checkNetwork()){
            return;
        }
        view.hideLoading();
        FavoriteRepo.getInstance().deleteFileNoticeFavorites(ids)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<FileNoticeFavoriteDelete>() {
                    @Override
                    protected void onSuccess(FileNoticeFavoriteDelete model) {
                        // Only the first id in the response is reported, even when several ids
                        // were deleted. An empty array reports nothing, though refresh still runs.
                        if(view != null && model._fileIds.length > 0){
                            view.onCancelCollectSuccess(model._fileIds[0]);
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        if(e != null  && !TextUtils.isEmpty(e.getMessage())){
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void addCollect(String fileId,String name, int size,String path) {
        if(checkNetwork()){
            return;
        }
        view.hideLoading();
        FavoriteRepo.getInstance().addFileNoticeFavorite(fileId,name,size,path)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<FileNoticeFavoriteData.FavoritesBean>() {
                    @Override
                    protected void onSuccess(FileNoticeFavoriteData.FavoritesBean model) {
                        if(view != null){
                            // The id reported comes from the server's FavoritesBean, not from the
                            // fileId passed in.
                            view.onCollectSuccess(model.id);
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        if(e != null  && !TextUtils.isEmpty(e.getMessage())){
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void checkCollect(String[] ids) {
        if(checkNetwork()){
            return;
        }
        view.hideLoading();
        FavoriteRepo.getInstance().checkCollect(ids).compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<CheckCollectData>() {
                    @Override
                    protected void onSuccess(CheckCollectData responseData) {
                        // Only the first entry's flag is reported, so this suits a check of a
                        // single id. An empty or null list reports nothing.
                        if(view != null && !ListUtil.isEmpty(responseData.favoriteFiles)){
                            view.onCollectStatusChecked(responseData.favoriteFiles.get(0).isCollect);
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        if(e != null  && !TextUtils.isEmpty(e.getMessage())){
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns true when the network is unavailable, after a toast of the network_is_error string.
     * Otherwise it returns false and shows nothing.
     */
    private boolean checkNetwork(){
        if(!NetWorkUtil.isNetworkAvailable(BimApp.getInstance().getApplicationContext())){
            ToastUtil.showShort(BimApp.getInstance().getApplicationContext(), BimApp.getInstance().getBaseContext().getResources().getString(R.string.network_is_error));
            return true;
        }
        return false;
    }
}
