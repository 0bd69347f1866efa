package com.drabera.doudou.bimworks.module.favorite.message;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.favorite.data.CheckCollectData;
import com.drabera.doudou.bimworks.util.ToastUtil;

/**
 * Subscriber for a collect check; on success it reads the presenter's view but calls nothing on
 * it.
 */
class FavoritePresenter$6 extends ApiSubscriber<CheckCollectData> {

    FavoritePresenter presenter;

    @Override
    protected void onSuccess(CheckCollectData checkCollectData) {
        // presenter must be set before this runs, or the read throws.
        FavoriteContract.View view = presenter.view;
    }

    @Override
    protected void onApiError(ApiException e) {
        // Only a non-empty error message is shown as a toast.
        if (e != null && !TextUtils.isEmpty(e.getMessage()))
            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
    }
}
