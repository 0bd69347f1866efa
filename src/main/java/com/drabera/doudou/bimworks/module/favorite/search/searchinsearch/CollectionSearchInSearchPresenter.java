/*
 * Runs favorites searches for the search-in-search screen and feeds the results back to its view.
 * search always requests page 1, and loadMore requests a later page only once the preceding page
 * has succeeded. Both go through requestSearch, which checks the network, shows loading, asks
 * FavoriteRepo for 20 results and splits each response into file-notice and message lists.
 * loadedPage links the two paths: each success sets it to the page after the one received.
 */
package com.drabera.doudou.bimworks.module.favorite.search.searchinsearch;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.EventManager;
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

public class CollectionSearchInSearchPresenter extends CollectionSearchInSearchContract.Presenter
{
    CollectionSearchInSearchContract.View view;
    private int pageIndex = 1;
    private int loadedPage = 1;
    private boolean loading = false;



    public CollectionSearchInSearchPresenter(CollectionSearchInSearchContract.View view)
    {
        this.view = view;
    }

    /**
     * The page argument is ignored; a new search always starts at page 1.
     */
    @Override
    void search(String keyword, int pageIndex) {
        requestSearch(keyword, 1);
    }

    @Override
    void loadMore(String keyword, int pageIndex) {
        // loadedPage is one past the last page that succeeded. Example: after page 1 succeeds
        // loadedPage is 2, so loadMore(k, 2) runs, while loadMore(k, 3) is dropped until page 2
        // has arrived.
        if (loadedPage >= pageIndex)//只有在loaded终于搜索到下一页的时候(上一次搜索成功请求了下一页)
        {
            requestSearch(keyword, pageIndex);//请求搜索
        }
    }

    private void requestSearch(String keyword, int page) {
        // Without a network the request is skipped and a cancel-refresh is posted so a running
        // pull-to-refresh can stop.
        if (isNetworkUnavailable()) {
            EventManager.postCancelRefresh();
            return;
        }
        if (view != null) {
            view.hideLoading();
        }

        // Page size 20 matches the view's hasMore test of data.size() >= 20.
        FavoriteRepo.getInstance().searchCollections(page, keyword, 20).doOnTerminate(() -> {
            view.refresh();
        }).subscribe(new ApiSubscriber<CollectionSearchData>() {
            @Override protected void onSuccess(CollectionSearchData collectionSearchData) {
                loadedPage = page + 1;
                if (view != null) {
                    // An empty response shows the empty layout, and both lists are still delivered
                    // afterwards; each view method keeps only the list for its current mode.
                    if (ListUtil.isEmpty(collectionSearchData.favoriteFiles) && ListUtil.isEmpty(collectionSearchData.favoriteMessages)) {
                        view.showEmpty();
                    }

                    //文件
                    view.showFileNoticeResults(toFileNoticeItems(collectionSearchData));

                    //聊天记录
                    view.showMessageResults(toMessageItems(collectionSearchData));
                }
            }

            @Override protected void onApiError(ApiException e) {
                super.onApiError(e);
            }
        });
    }

    /**
     * 文件列表
     */
    private List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> toFileNoticeItems(CollectionSearchData data) {
        List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> items = new ArrayList<>();
        // Null entries are skipped, so the returned list can be shorter than the response.
        for (FileNoticeFavoriteData.FavoritesSearchBean file : data.favoriteFiles) {
            SearchItem item = new SearchItem<>(FileNoticeFavoriteData.FavoritesSearchBean.class);//数据原来的类型
            if (file != null) {
                item.data = file;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 聊天记录列表
     */
    private List<SearchItem<CollectionSearchData.FavoriteMessage>> toMessageItems(CollectionSearchData data) {
        List<SearchItem<CollectionSearchData.FavoriteMessage>> items = new ArrayList<>();
        for (CollectionSearchData.FavoriteMessage message : data.favoriteMessages) {//遍历消息
            SearchItem item = new SearchItem<>(CollectionSearchData.FavoriteMessage.class);
            if (message != null) {
                item.data = message;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 判断用户是否连接了网络，如没有连接提示用户检查网络并return
     */
    private boolean isNetworkUnavailable() {
        // Shows a toast when there is no connection; callers only read the returned boolean.
        boolean isNetAvailable = NetWorkUtil.isNetworkConnected(BimApp.getInstance().getApplicationContext());
        boolean isUnavailable = false;
        if (!isNetAvailable)//如果没网络的话
        {
            ToastUtil.showShort(BimApp.getInstance().getApplicationContext(), BimApp.getInstance().getBaseContext().getResources().getString(R.string.network_is_error));
            isUnavailable = true;
        }
        return isUnavailable;
    }
}
