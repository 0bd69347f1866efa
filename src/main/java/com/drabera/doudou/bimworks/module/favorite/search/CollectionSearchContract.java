/*
 * Declares the two sides of the favorites search: the presenter runs a search by keyword and page,
 * and the view receives message results, file notice results or an empty signal.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface CollectionSearchContract {
    interface View extends BaseView {
        void showMessages(List<SearchItem<CollectionSearchData.FavoriteMessage>> messages);

        void showFileNotices(List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> fileNotices);

        void showEmpty();
    }

    abstract class Presenter extends BasePresenter {

        /**
         * The page value goes to the repository as the start argument; the activity always passes
         * 1.
         */
        abstract void search(String keyword, int page);
    }
}
