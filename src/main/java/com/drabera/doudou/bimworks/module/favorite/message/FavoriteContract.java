/*
 * Declares what FavoriteActivity's presenter reports back: message favorites, file favorites,
 * empty states, removals and file errors. Each list callback takes isRefresh, which is true when
 * the items replace the list and false when they extend it.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;

import java.util.List;

public interface FavoriteContract {
    public static abstract class Presenter extends BasePresenter {

    }

    public interface View extends BaseView {

        void showFavorites(List<FavoriteData> items, boolean isRefresh);
        void showFileFavorites(List<FileNoticeFavoriteData.FavoritesBean> items, boolean isRefresh);

        void showEmptyState(boolean isRefresh);

        void onFileFavoriteRemoved(String fileId);

        void showFileEmptyState(boolean isRefresh);

        void onFileError(String error);

        void onFavoriteRemoved(String id);
    }
}
