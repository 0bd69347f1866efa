/*
 * Pairs the search-in-search screen with its presenter: the view asks for a fresh search or the
 * next page, and the presenter answers with separate file-notice and message result lists or an
 * empty state.
 */
package com.drabera.doudou.bimworks.module.favorite.search.searchinsearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface CollectionSearchInSearchContract {
    // Presenter的接口
    abstract class Presenter extends BasePresenter {
        /**
         * Package-private, so only classes in this package can call search and loadMore.
         */
        abstract void search(String keyword, int page);
        abstract void loadMore(String key, int page);
    }

    // View的接口
    interface View extends BaseView {
        //搜索聊天记录
        void showMessageResults(List<SearchItem<CollectionSearchData.FavoriteMessage>> data);
        void showEmpty();
        //文件通知搜索文件
        void showFileNoticeResults(List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> data);
    }
}
