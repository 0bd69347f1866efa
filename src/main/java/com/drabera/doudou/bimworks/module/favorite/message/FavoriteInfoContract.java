/*
 * Pairs the favorite detail screen with its presenter: the presenter deletes or adds a favorite
 * and reports the outcome back through the view's two success callbacks.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;

public interface FavoriteInfoContract {
    interface View extends BaseView {

        /**
         * Receives the id that the server's delete response carries, not the id the caller passed
         * in.
         */
        void onDeleteSuccess(String id);

        void onAddSuccess();

    }

    abstract class  Presenter extends BasePresenter {

        abstract void deleteFavorite(String favoriteId);


        abstract void addFavorite(FavoriteData favorite);

    }
}
