/*
 * Shows one tab of the favorites screen, either message favorites or file and notice favorites,
 * chosen by comparing the fragment tag with two string resources. It sets up a list with
 * pull-to-refresh and scroll-to-end paging and hands loading and deletion to FavoritePresenter.
 * Results come back through the FavoriteContract.View callbacks, which fill the matching adapter
 * and toggle the empty view. EventBus events for added or cancelled favorites and for cancelled
 * refreshes keep the list in step with other screens. tabType chooses the adapter and the
 * presenter calls, and hasMore gates the next page load.
 */
package com.drabera.doudou.bimworks.module.favorite.filenotice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.CancelRefreshEvent;
import com.drabera.doudou.bimworks.event.FavoriteAddEvent;
import com.drabera.doudou.bimworks.event.FavoriteCancelEvent;
import com.drabera.doudou.bimworks.module.favorite.FileNoticeFavoriteAdapter;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.message.FavoriteAdapter;
import com.drabera.doudou.bimworks.module.favorite.message.FavoriteContract;
import com.drabera.doudou.bimworks.module.favorite.message.FavoritePresenter;
import com.drabera.doudou.bimworks.util.DividerUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息/文件收藏列表界面
 */
public class FavoriteListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FavoriteContract.View {

    @BindView(R.id.rv_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_empty_view)
    TextView mEmptyView;

    @BindView(R.id.rv_favorites)
    RecyclerView recyclerView;

    /**
     * Created only when tabType is 0; null otherwise.
     */
    FavoriteAdapter messageAdapter;

    /**
     * Created whenever tabType is not 0, which includes a tag that matches neither resource.
     */
    FileNoticeFavoriteAdapter fileNoticeAdapter;

    FavoritePresenter presenter;
    /**
     * Set from the size of the last page and cleared before a load-more request, so further
     * scrolling cannot fire the same next-page call while it is pending.
     */
    private boolean hasMore;

    /**
     * Stays -1 if the tag matches neither resource; then the file adapter is installed, but no
     * initial load or paging call is made.
     */
    private int tabType = -1;// 0：消息收藏     1：文件收藏

    private List<FileNoticeFavoriteData.FavoritesBean> favoritesBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the @Subscribe handlers below receive events.
        registerEventBus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onRootViewReady(View view) {
        super.onRootViewReady(view);
        // The presenter must exist before the scroll listener, the dialogs and the initial refresh
        // below call it.
        presenter = new FavoritePresenter(this);
        // The tab comes from the fragment tag, so the host must add this fragment under one of
        // these two string values.
        if (TextUtils.equals(getActivity().getString(R.string.message_collection), getTag())) {
            tabType = 0;
        } else if (TextUtils.equals(getActivity().getString(R.string.file_and_notice_clooection), getTag())) {
            tabType = 1;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(DividerUtil.createDivider(getActivity(), R.dimen.dimen_1, R.color.gray_f2, R.dimen.dimen_16));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();// 总条目数
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();//最后一个可见的条目位置

                // Loads more only when the last item is visible, the user scrolled down (dy > 0)
                // and the last page was full. Example: with 20 items, last visible position 19 >=
                // 20 - 1, so the next page is requested.
                if (lastVisibleItemPosition >= totalItemCount - 1 && hasMore && dy > 0) {
                    hasMore = false;
                    if (tabType == 0) {
                        presenter.loadMore();
                    } else if (tabType == 1) {
                        presenter.loadMoreFiles();
                    }
                }
            }
        });

        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);

        // Only one adapter is created per instance and the other stays null; the event handlers
        // below tell the tab apart by that.
        if (tabType == 0) {
            messageAdapter = new FavoriteAdapter(new OnItemClickListener<FavoriteData>() {
                @Override
                public void onItemClick(FavoriteData data, int position) {
                }

                @Override
                public void onItemLongClick(FavoriteData data, int position) {
                    // A long press asks for confirmation, and on confirm the favorite's record id
                    // goes to the presenter for deletion.
                    MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                            .content(getString(R.string.collection_delete))
                            .positiveText(getString(R.string.card_confirm))
                            .negativeText(getString(R.string.cancel))
                            .onPositive((dialog, which) -> presenter.deleteFavorite(data.id))
                            .show();
                }
            });
            recyclerView.setAdapter(messageAdapter);
        } else {
            fileNoticeAdapter = new FileNoticeFavoriteAdapter(new OnItemClickListener<FileNoticeFavoriteData.FavoritesBean>() {
                @Override
                public void onItemClick(FileNoticeFavoriteData.FavoritesBean data, int position) {
                }

                @Override
                public void onItemLongClick(FileNoticeFavoriteData.FavoritesBean data, int position) {
                    // The delete call takes an array, so the single file id is wrapped in a
                    // one-element array.
                    String[] fileIds = new String[1];
                    fileIds[0] = data.fileId;

                    MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                            .content(getString(R.string.collection_delete))
                            .positiveText(getString(R.string.card_confirm))
                            .negativeText(getString(R.string.cancel))
                            .onPositive((dialog, which) -> presenter.deleteFiles(fileIds))
                            .show();
                }
            });
            recyclerView.setAdapter(fileNoticeAdapter);
        }

        // The argument tells the presenter whether the adapter currently holds no items.
        if (tabType == 0) {
            if (messageAdapter != null) {
                presenter.refresh(messageAdapter.getItemCount() == 0);
            } else {
                presenter.refresh(true);
            }
        } else if (tabType == 1) {
            if (messageAdapter != null) {
                presenter.refreshFiles(messageAdapter.getItemCount() == 0);
            } else {
                presenter.refreshFiles(true);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current tab from the first page; a tabType of -1 falls into
        // the file branch.
        mRefreshLayout.setRefreshing(true);
        if (tabType == 0) {
            presenter.refresh(messageAdapter.getItemCount() == 0);
        } else {
            presenter.refreshFiles(fileNoticeAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showFavorites(List<FavoriteData> datas, boolean clear) {
        // A page of 20 or more items means more may follow; fewer ends paging. Example: 20
        // returned sets hasMore true, 13 sets it false.
        hasMore = datas.size() >= 20;
        // clear replaces the list and shows the empty view when nothing came back; otherwise the
        // page is appended.
        if (clear) {
            if (ListUtil.isEmpty(datas)) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                messageAdapter.setItems(datas);

                mEmptyView.setVisibility(View.GONE);
            }

        } else {
            messageAdapter.appendItems(datas);
        }
        // Stops the pull-to-refresh spinner once results arrive, whatever started the load.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onFileError(String errorCode) {

    }

    @Override
    public void showEmptyState(boolean forceEmpty) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (forceEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (messageAdapter.getItemCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFavoriteRemoved(String id) {
        // Removes the item by favorite id; once the last item is gone, the list is reloaded from
        // the first page.
        messageAdapter.removeItem(id);
        ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.cancel_collect_success));
        if (messageAdapter.getItemCount() == 0) {
            presenter.refresh(true);
        }
    }

    @Override
    public void showFileFavorites(List<FileNoticeFavoriteData.FavoritesBean> datas, boolean clear) {
        // Same 20-item page rule and clear handling as showFavorites, applied to the file adapter.
        hasMore = datas.size() >= 20;
        if (clear) {
            if (ListUtil.isEmpty(datas)) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                fileNoticeAdapter.setData(datas);
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            fileNoticeAdapter.appendData(datas);
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void showFileEmptyState(boolean forceEmpty) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // forceEmpty shows the empty view whatever the file adapter holds; otherwise it follows
        // that adapter's count.
        if (forceEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (fileNoticeAdapter.getItemCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFileFavoriteRemoved(String fileId) {
        // Removes the item by file id and reloads the first page once the list is empty.
        fileNoticeAdapter.removeItem(fileId);
        ToastUtil.showShort(getActivity(), getActivity().getResources().getString(R.string.cancel_collect_success));
        if (fileNoticeAdapter.getItemCount() == 0) {
            presenter.refreshFiles(true);
        }
    }


    @Subscribe
    public void onFavoriteAdd(FavoriteAddEvent event) {
        if (tabType == 0) {
            presenter.refresh(true);
        } else if (tabType == 1) {
            presenter.refreshFiles(true);
        }
    }


    @Subscribe
    public void onFavoriteCancek(FavoriteCancelEvent event) {
        // Drops the cancelled favorite from whichever adapter exists, matching by file id in the
        // file list and by record id in the message list; an empty id or no match does nothing.
        String collectId = event.getFavoriteId();
        if (TextUtils.isEmpty(collectId)) {
            return;
        }

        if (fileNoticeAdapter != null) {
            List<FileNoticeFavoriteData.FavoritesBean> list = fileNoticeAdapter.getData();
            int pos = indexOfFileFavorite(list, collectId);
            if (pos < 0) {
                return;
            }
            // The removal is announced before the item leaves the list, then the positions after
            // it are rebound. Example: with 5 items, removing pos 2 leaves 4, so items 2 to 3
            // (count 2) are refreshed; removing the last item makes pos equal the new size, so no
            // range update is needed.
            fileNoticeAdapter.notifyItemRemoved(pos);
            list.remove(pos);
            if (list.size() != 0) {
                if (pos != list.size()) {
                    fileNoticeAdapter.notifyItemRangeChanged(pos, list.size() - pos);
                }
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }


        } else if (messageAdapter != null) {
            List<FavoriteData> list = messageAdapter.getItems();
            int pos = indexOfFavorite(list, collectId);
            if (pos < 0) {
                return;
            }
            messageAdapter.notifyItemRemoved(pos);
            list.remove(pos);
            if (list.size() != 0) {
                if (pos != list.size()) {
                    messageAdapter.notifyItemRangeChanged(pos, list.size() - pos);
                }
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Linear search for the first item whose favorite id equals id, or -1; id must not be null.
     */
    private int indexOfFavorite(List<FavoriteData> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search, keyed on the file id.
     */
    private int indexOfFileFavorite(List<FileNoticeFavoriteData.FavoritesBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).fileId)) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe
    public void cancelRefreshEvent(CancelRefreshEvent event) {
        // Stops the spinner, then shows the empty view only when neither adapter holds any items.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if (fileNoticeAdapter != null && fileNoticeAdapter.getItemCount() > 0) {
            return;
        }

        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            return;
        }

        mEmptyView.setVisibility(View.VISIBLE);


    }
}
