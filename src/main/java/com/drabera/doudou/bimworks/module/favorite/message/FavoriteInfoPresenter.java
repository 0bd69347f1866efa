/*
 * Runs the delete and add requests for a single favorite on the detail screen. Each request first
 * checks connectivity, then subscribes to the favorite repository. On success it calls the
 * matching view callback, and on API errors it shows the server's message as a toast.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FavoriteRepo;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteDelete;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

/**
 * 描 述 :  消息详情
 */
public class FavoriteInfoPresenter extends FavoriteInfoContract.Presenter {
    FavoriteInfoContract.View view;

    FavoriteInfoPresenter(FavoriteInfoContract.View view) {
        this.view = view;
    }

    @Override
    void deleteFavorite(String favoriteId) {
        // hideLoading runs before the network check, so it happens even when the request is then
        // skipped.
        view.hideLoading();
        if (checkNetworkUnavailable()) return;

        // doOnTerminate refreshes the view after both success and error, so the screen updates
        // whatever the outcome.
        FavoriteRepo.getInstance().deleteFavorite(favoriteId)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<FavoriteDelete>() {
                    @Override
                    protected void onSuccess(FavoriteDelete favoriteDelete) {
                        if (view != null)
                            view.onDeleteSuccess(favoriteDelete.id);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // An error with no message text produces no toast at all.
                        if (e != null && !TextUtils.isEmpty(e.getMessage()))
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                    }
                });
    }

    @Override
    void addFavorite(FavoriteData favorite) {
        if (checkNetworkUnavailable()) return;
        // This request is subscribed without the scheduler transform and the terminate refresh
        // that delete uses, so only the success callback or the toast follows.
        FavoriteRepo.getInstance().addFavorite(favorite)
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object favoriteData) {
                        if (view != null)
                            view.onAddSuccess();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage()))
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                    }
                });
    }

    /**
     * 检查网络,返回true表示网络不可用.
     */
    private boolean checkNetworkUnavailable() {
        // Returns true and shows the network error toast when no network is available; callers
        // then return without sending a request.
        boolean error = false;
        if (!NetWorkUtil.isNetworkAvailable(BimApp.getInstance().getApplicationContext())) {
            error = true;
            ToastUtil.showShort(BimApp.getInstance().getApplicationContext(),
                    BimApp.getInstance().getBaseContext().getResources().getString(R.string.network_is_error));
        }
        return error;
    }
}
