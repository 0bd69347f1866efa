package com.drabera.doudou.bimworks.module.favorite.message;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.util.ToastUtil;

/**
 * Subscriber for a single file favorite item; on success it passes the item id to onFileError.
 */
class FavoritePresenter$5 extends ApiSubscriber<FileNoticeFavoriteData.FavoritesBean> {

    /**
     * Must be set before any callback runs; onSuccess dereferences it without a null check.
     */
    FavoritePresenter presenter;

    @Override
    protected void onSuccess(FileNoticeFavoriteData.FavoritesBean bean) {
        if (presenter.view != null)
            presenter.view.onFileError(bean.id);
    }

    @Override
    protected void onApiError(ApiException e) {
        // Only a non-empty error message is shown as a toast.
        if (e != null && !TextUtils.isEmpty(e.getMessage()))
            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
    }
}
