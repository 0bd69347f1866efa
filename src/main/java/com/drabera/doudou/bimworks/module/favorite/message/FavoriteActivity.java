/*
 * Shows the user's saved message favorites in a paged list with pull-to-refresh, an empty-state
 * label and a search entry. FavoritePresenter loads pages and answers through showFavorites or
 * showEmptyState, with a flag telling whether the result replaces the list or extends it.
 * Scrolling to the end asks for the next page, and isLoadingMore keeps only one such request
 * pending at a time. A long press offers to delete a row through the presenter, and EventBus
 * events from other screens reload the list after an add or drop a row after a cancel.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.CancelRefreshEvent;
import com.drabera.doudou.bimworks.event.FavoriteAddEvent;
import com.drabera.doudou.bimworks.event.FavoriteCancelEvent;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchActivity;
import com.drabera.doudou.bimworks.util.DividerUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        FavoriteContract.View {

    FavoritePresenter presenter;

    ToolbarUI toolbar;

    @BindView(R.id.tv_empty_view)
    TextView mEmptyView;

    @BindView(R.id.rv_favorites)
    RecyclerView recyclerView;

    @BindView(R.id.rv_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_ss_text)
    LinearLayout mSearchLayout;

    FavoriteAdapter adapter;

    /**
     * True from the moment a next page is requested until showFavorites or showEmptyState answers.
     * While it is true, further scrolling does not request again.
     */
    private boolean isLoadingMore;

    public static void start(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        presenter = new FavoritePresenter(this);
        ButterKnife.bind(this);
        initViews();
        registerEventBus();
        // initViews has just created an empty adapter, so this branch passes true and the first
        // load counts as a refresh.
        if (adapter != null) {
            presenter.refresh(adapter.getItemCount() == 0);
        } else {
            presenter.refresh(true);
        }
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.collection_title_text));
        toolbar.setBackVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(DividerUtil.createDivider(this, R.dimen.dimen_1, R.color.gray_f2, R.dimen.dimen_16));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Fires only on a downward scroll that shows the last row: with 20 rows, last
                // visible position 19 meets 19 >= 19. The cast relies on the LinearLayoutManager
                // set above.
                if (lastVisibleItem >= layoutManager.getItemCount() - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        presenter.loadMore();
                    }
                }
            }
        });

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new FavoriteAdapter(new OnItemClickListener() {
            @Override
            public void onItemLongClick(Object o, int position) {
                showDeleteDialog((FavoriteData) o, position);
            }

            @Override
            public void onItemClick(Object o, int position) {
                onItemClicked((FavoriteData) o, position);
            }
        });

        recyclerView.setAdapter(adapter);
        bindClicks(toolbar.getBackImageView(),mSearchLayout);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            finish();
        } else if (v == mSearchLayout) {
            CollectionSearchActivity.start(this);
        }
    }

    @Override
    public void showFavorites(List<FavoriteData> items, boolean isRefresh) {
        // On a refresh, an empty result shows the empty label but leaves the adapter's current
        // rows in place, while a non-empty result replaces them. A next page is appended as it is.
        if (isRefresh) {
            if (ListUtil.isEmpty(items)) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                adapter.setItems(items);
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            adapter.appendItems(items);
        }
        // Clears the paging guard and stops the pull-to-refresh spinner for either kind of result.
        isLoadingMore = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showFileFavorites(List<FileNoticeFavoriteData.FavoritesBean> items, boolean isRefresh) {

    }

    @Override
    public void showEmptyState(boolean isRefresh) {
        isLoadingMore = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (isRefresh) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // When a next page comes back empty, the label depends on whether rows are already
            // shown.
            if (adapter.getItemCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFileFavoriteRemoved(String s) {}

    @Override
    public void onFileError(String s) {}

    @Override
    public void showFileEmptyState(boolean isRefresh) {}

    /**
     * Removing the last row starts a fresh load, so the empty state comes from the server.
     */
    @Override
    public void onFavoriteRemoved(String id) {
        adapter.removeItem(id);
        ToastUtil.showShort(this, getString(R.string.cancel_collect_success));
        if (adapter.getItemCount() == 0) {
            presenter.refresh(true);
        }
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        // Passes whether the list is currently empty, the same flag used on the first load.
        presenter.refresh(adapter.getItemCount() == 0);
    }

    /**
     * Another screen added a favorite, so the whole list is reloaded as a refresh.
     */
    @Subscribe
    public void onFavoriteAdd(FavoriteAddEvent event) {
        presenter.refresh(true);
    }

    /**
     * Removes the row whose id matches a favorite cancelled elsewhere. It edits the adapter's own
     * list, which getItems returns directly, and notifies the adapter itself.
     */
    @Subscribe
    public void onFavoriteCancek(FavoriteCancelEvent event) {
        if (!TextUtils.isEmpty(event.getFavoriteId()) && adapter != null) {
            List<FavoriteData> items = adapter.getItems();
            int pos = findPosition(items, event.getFavoriteId());
            if (pos >= 0) {
                adapter.notifyItemRemoved(pos);
                items.remove(pos);
                if (items.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // Rows after the removed one shift up, so they are bound again: with 5 rows and
                // pos 1, 4 remain and rows 1 to 3 change. Removing the last row skips this,
                // because pos then equals the new size.
                if (pos != items.size()) {
                    adapter.notifyItemRangeChanged(pos, items.size() - pos);
                }
            }
        }
    }

    /**
     * Stops the spinner and sets the empty label from the adapter's current row count.
     */
    @Subscribe
    public void cancelRefreshEvent(CancelRefreshEvent event) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (adapter == null || adapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search by favorite id: returns the index of the first match, or -1 when none matches.
     */
    private int findPosition(List<FavoriteData> items, String favoriteId) {
        for (int idx = 0; idx < items.size(); ++idx) {
            FavoriteData data = items.get(idx);
            if (favoriteId.equals(data.id)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * hideLoading shows the loading indicator and refresh dismisses it. FileNoticeCollectPresenter
     * calls hideLoading before a request and refresh when it ends, and with that call order the
     * indicator covers each request.
     */
    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Confirming deletes by favorite id through the presenter. The row stays in the list until
     * onFavoriteRemoved is called.
     */
    private void showDeleteDialog(final FavoriteData data, final int position) {
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(getString(R.string.collection_delete))
                .positiveText(getString(R.string.card_confirm))
                .negativeText(getString(R.string.cancel))
                .onPositive((materialDialog, dialogAction) -> {

                    presenter.deleteFavorite(data.id);
                }).show();
    }

    private void onItemClicked(final FavoriteData data, final int position) {
    }

}
