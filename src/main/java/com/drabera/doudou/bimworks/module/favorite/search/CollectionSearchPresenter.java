/*
 * Runs a favorites search against the repository and hands the result to the view. search checks
 * the network, shows loading and requests matching favorites from the given start; on success it
 * either reports empty or converts both lists into SearchItem rows. Messages are delivered before
 * file notices, which the view relies on so that only the first callback clears the previous
 * search. The view's refresh call, which dismisses loading, runs when the request terminates, on
 * success or error.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FavoriteRepo;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionSearchPresenter extends CollectionSearchContract.Presenter {

    CollectionSearchContract.View view;

    public CollectionSearchPresenter(CollectionSearchContract.View v) {
        view = v;
    }

    @Override
    void search(String keyword, int start) {
        // checkNetwork returns true when there is no network; then only a toast is shown and no
        // view callback runs, not even the loading ones.
        if(checkNetwork()) {
            return;
        }
        if(view != null) {
            view.hideLoading();
        }
        // doOnTerminate fires on both completion and error, so refresh runs whichever way the
        // request ends.
        FavoriteRepo.getInstance().searchCollections(start, keyword,5)
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<CollectionSearchData>() {
                    @Override
                    protected void onSuccess(CollectionSearchData data) {
                        if (view == null) {
                            return;
                        }
                        // The empty state is shown only when both lists are empty; one non-empty
                        // list is enough to show results, and the empty section then adds no rows.
                        if(ListUtil.isEmpty(data.favoriteFiles) && ListUtil.isEmpty(data.favoriteMessages)) {
                            view.showEmpty();
                            return;
                        }
                        // Order matters: the first of these two calls clears the previous search's
                        // rows in the view.
                        view.showMessages(toMessageItems(data));
                        view.showFileNotices(toFileItems(data));
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        super.onApiError(ex);
                    }
                });
    }

    private List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> toFileItems(CollectionSearchData data) {
        List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> fileItems = new ArrayList<>();
        // Null entries are skipped, so the returned list can be shorter than the source list.
        for (FileNoticeFavoriteData.FavoritesSearchBean file : data.favoriteFiles) {
            SearchItem<FileNoticeFavoriteData.FavoritesSearchBean> item = new SearchItem<>(FileNoticeFavoriteData.FavoritesSearchBean.class);
            if (file != null) {
                item.data = file;
                item.content = file.title;
                fileItems.add(item);
            }
        }
        return fileItems;
    }

    private List<SearchItem<CollectionSearchData.FavoriteMessage>> toMessageItems(CollectionSearchData data) {
        List<SearchItem<CollectionSearchData.FavoriteMessage>> messageItems = new ArrayList<>();
        // Same conversion as toFileItems, with the message content as the item's text.
        for (CollectionSearchData.FavoriteMessage message : data.favoriteMessages) {
            SearchItem<CollectionSearchData.FavoriteMessage> item = new SearchItem<>(CollectionSearchData.FavoriteMessage.class);
            if (message != null) {
                item.data = message;
                item.content = message.content;
                messageItems.add(item);
            }
        }
        return messageItems;
    }

    /**
     * Shows the network error toast and returns true when the network is unavailable, false
     * otherwise.
     */
    private boolean checkNetwork() {
        if (!NetWorkUtil.isNetworkAvailable(BimApp.getInstance().getApplicationContext())) {
            ToastUtil.showShort(BimApp.getInstance().getApplicationContext(), BimApp.getInstance().getBaseContext().getResources().getString(R.string.network_is_error));
            return true;
        }
        return false;
    }
}
