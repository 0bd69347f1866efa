/*
 * Drives the favorites screen, which has two paged lists: general favorites and file-notice
 * favorites. Each list keeps a next-page counter that refresh resets to 1 and that each successful
 * load advances. The first page replaces the view's list and later pages are appended. Deletes go
 * through the same repository, and every request refreshes the view when it ends. Each request
 * checks connectivity first; loads that are skipped post a cancel-refresh event.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FavoriteRepo;
import com.drabera.doudou.bimworks.module.favorite.data.CheckCollectData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteDelete;
import com.drabera.doudou.bimworks.module.favorite.data.FavoritesResponse;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteDelete;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

public class FavoritePresenter extends FavoriteContract.Presenter {
    FavoriteContract.View view;
    /**
     * Next page of general favorites to request; it starts at 1 and is advanced only after a
     * successful response.
     */
    private int page = 1;
    /**
     * Highest page worth requesting, computed from the first page's metadata; loadMore stops once
     * page passes it.
     */
    private int lastPage = 1;
    /**
     * Set by refresh; when true, loads call hideLoading before requesting.
     */
    private boolean showProgress = false;
    /**
     * Next page of file favorites to request, reset by refreshFiles and advanced after each
     * success.
     */
    private int filePage = 1;
    private int filePageTotal = 1;
    private boolean fileRefreshing = false;

    public FavoritePresenter(FavoriteContract.View view) {
        this.view = view;
    }

    private void loadFavorites(int page) {
        // Without a network, a cancel-refresh event is posted so an ongoing refresh can end even
        // though nothing is requested.
        if (checkNetworkUnavailable()) {
            EventManager.postCancelRefresh();
            return;
        }
        if (showProgress)
            view.hideLoading();
        // Requests pages of 20 items.
        FavoriteRepo.getInstance().getFavorites(page, 20, null)
                .doOnTerminate(() -> view.refresh())
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<FavoritesResponse>() {
                    @Override
                    protected void onSuccess(FavoritesResponse data) {
                        if (view != null) {
                            // The field, not the parameter, decides whether to replace or append,
                            // so a refresh that reset page to 1 always replaces the list.
                            if (FavoritePresenter.this.page == 1) {
                                view.showFavorites(data.favorites, true);

                                if (null != data.meta) {
                                    // Rounds total/limit up: a total of 45 with a limit of 20
                                    // gives 2 full pages plus 1 for the remainder, so lastPage is
                                    // 3. If metadata is missing, lastPage keeps its old value.
                                    int pageCount = data.meta.getTotal() / data.meta.getLimit() + (data.meta.getTotal() % data.meta.getLimit() == 0 ? 0 : 1);
                                    lastPage = pageCount;
                                }
                            } else {
                                view.showFavorites(data.favorites, false);
                            }
                            // Advancing only on success means a failed page is asked for again by
                            // the next loadMore.
                            FavoritePresenter.this.page++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        // A failure on the first page shows the empty state with true, and a
                        // failure on later pages with false.
                        if (FavoritePresenter.this.page == 1) {
                            view.showEmptyState(true);
                        } else {
                            view.showEmptyState(false);
                        }
                    }
                });

    }

    /**
     * Loads only while page ≤ lastPage. With lastPage 3, three successful loads take page to 4 and
     * further calls do nothing.
     */
    public void loadMore() {
        if (lastPage >= page) {
            loadFavorites(page);
        }
    }

    /**
     * Resets to the first page so the next success replaces the list and recomputes lastPage.
     */
    public void refresh(boolean showProgress) {
        page = 1;
        this.showProgress = showProgress;
        loadFavorites(page);
    }

    public void deleteFavorite(String favoriteId) {
        // Here the network check comes before hideLoading, so an offline delete skips both.
        if (checkNetworkUnavailable()) return;
        view.hideLoading();

        FavoriteRepo.getInstance().deleteFavorite(favoriteId)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<FavoriteDelete>() {
                    @Override
                    protected void onSuccess(FavoriteDelete favoriteDelete) {
                        if (view != null)
                            view.onFavoriteRemoved(favoriteDelete.id);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage()))
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                    }
                });
    }

    /**
     * Resets file paging to 1 so the next successful load replaces the file list.
     */
    public void refreshFiles(boolean showProgress) {
        filePage = 1;
        this.fileRefreshing = showProgress;
        loadFiles(filePage);
    }

    /**
     * There is no last-page check for files; each call requests the current filePage.
     */
    public void loadMoreFiles() {
        loadFiles(filePage);
    }

    public void loadFiles(final int page) {
        if (checkNetworkUnavailable()) {
            EventManager.postCancelRefresh();
            return;
        }
        if (showProgress)
            view.hideLoading();
        FavoriteRepo.getInstance().getFileNoticeFavorites(page, 20)
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<FileNoticeFavoriteData>() {
                    @Override
                    protected void onSuccess(FileNoticeFavoriteData fileFavoriteData) {

                        if (null != view) {
                            // As with general favorites, page 1 replaces the file list and later
                            // pages are appended.
                            if (FavoritePresenter.this.filePage == 1) {
                                view.showFileFavorites(fileFavoriteData.favorites, true);
                            } else {
                                view.showFileFavorites(fileFavoriteData.favorites, false);

                            }
                            FavoritePresenter.this.filePage++;
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onApiError(e);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Here the page argument, not the field, picks which empty state to show.
                        if (page == 1) {
                            view.showFileEmptyState(true);
                        } else {
                            view.showFileEmptyState(false);
                        }
                    }
                });

    }

    /**
     * All ids go in one request. On success, only the first id in the response is reported to the
     * view, and an empty response array reports nothing.
     */
    public void deleteFiles(String[] ids) {
        if (checkNetworkUnavailable()) return;
        view.hideLoading();

        FavoriteRepo.getInstance().deleteFileNoticeFavorites(ids)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<FileNoticeFavoriteDelete>() {
                    @Override
                    protected void onSuccess(FileNoticeFavoriteDelete deleteData) {
                        if (null != view)
                            if (deleteData._fileIds.length > 0) {
                                view.onFileFavoriteRemoved(deleteData._fileIds[0]);
                            }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        if (e != null && !TextUtils.isEmpty(e.getMessage()))
                            ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
                    }
                });


    }

    /**
     * Both methods only call view.refresh.
     */
    final void hideLoadingOnRequest() {
        view.refresh();
    }

    final void hideLoading() {
        view.refresh();
    }

    /**
     * 检查网络,返回true表示网络不可用.
     */
    private boolean checkNetworkUnavailable() {
        // Returns true and shows the network error toast when no network is available.
        boolean error = false;
        if (!NetWorkUtil.isNetworkAvailable(BimApp.getInstance().getApplicationContext())) {
            error = true;
            ToastUtil.showShort(BimApp.getInstance().getApplicationContext(),
                    BimApp.getInstance().getBaseContext().getResources().getString(R.string.network_is_error));
        }
        return error;
    }

    private static class FileFavoriteSubscriber extends ApiSubscriber<FileNoticeFavoriteData.FavoritesBean> {

        FavoritePresenter presenter;

        /**
         * Passes the bean's id to the view's onFileError callback when a view is present.
         */
        @Override
        protected void onSuccess(FileNoticeFavoriteData.FavoritesBean bean) {
            if (presenter.view != null)
                presenter.view.onFileError(bean.id);
        }

        @Override
        protected void onApiError(ApiException e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage()))
                ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
        }
    }

    private static class CheckCollectSubscriber extends ApiSubscriber<CheckCollectData> {

        FavoritePresenter presenter;

        @Override
        protected void onSuccess(CheckCollectData checkCollectData) {
            FavoriteContract.View view = presenter.view;
        }

        @Override
        protected void onApiError(ApiException e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage()))
                ToastUtil.showShort(BimApp.getInstance(), e.getMessage());
        }
    }
}
