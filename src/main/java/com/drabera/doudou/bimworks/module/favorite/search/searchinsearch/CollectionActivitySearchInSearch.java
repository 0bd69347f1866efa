/*
 * Shows one category of favorites search results, either file notices or chat messages, for a
 * keyword handed over by start(). start() packs the search type and keyword into the intent.
 * onCreate binds the views, then initData reads the extras back, fires the first search and sets
 * the mode flags, and initViews wires the list, pull-to-refresh, the paging scroll listener and
 * the search box. The presenter delivers both result lists on every response, and the messageMode
 * and fileNoticeMode flags decide which one is shown. The page and hasMore fields are shared by
 * the scroll listener, refresh, the search box and the result callbacks to drive paging.
 */
package com.drabera.doudou.bimworks.module.favorite.search.searchinsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.CancelRefreshEvent;
import com.drabera.doudou.bimworks.event.FavoriteCancelEvent;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemBinder;
import com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemPromptBean;
import com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchPromptItemBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchDividerBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemDividerBinder;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

//search in search
public class CollectionActivitySearchInSearch extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener , CollectionSearchInSearchContract.View
{

    /**
     * Backing list handed to the adapter in initViews; results are cleared and appended in place,
     * so the adapter keeps seeing the same instance.
     */
    private Items items = null;
    private MultiTypeAdapter adapter;
    /**
     * Page of the current result list, starting at 1. It is reset to 1 before each fresh search so
     * the result callbacks replace rows instead of appending, and the scroll listener increments
     * it before calling loadMore.
     */
    private int page = 1;
    /**
     * True when the last response filled a whole page of 20, so another page may exist; the scroll
     * listener clears it before requesting the next page so one scroll burst sends only one
     * request.
     */
    private boolean hasMore;
    private CollectionSearchInSearchPresenter presenter;
    private InputMethodManager inputMethodManager;

    private CollectionSearchItemBinder itemBinder;
    private CollectionSearchPromptItemBinder promptBinder;
    /**
     * Replaced on each non-empty IME search; refresh, paging and the favorite-cancel reload all
     * reuse it.
     */
    private String keywords = "";//关键字，是在搜索中的搜索界面搜索到的，作为状态保留
    /**
     * applySearchType sets at most one of these two flags; the show method for the other category
     * returns without touching the list, and with neither flag set no results are shown.
     */
    private boolean messageMode = false;
    private boolean fileNoticeMode = false;
    @BindView (R.id.back_tv) ImageView mBack;
    @BindView (R.id.tv_search_new_cancel) TextView mCancleTv;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_search_in_search);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first because initData writes into searchEditText, and
        // initData must run before initViews so itemBinder and items exist when the adapter
        // registers and uses them.
        initData();
        initViews();
        registerEventBus();
    }

    private void initData() {
        items = new Items();
        presenter = new CollectionSearchInSearchPresenter(this);
        itemBinder = new CollectionSearchItemBinder();
        promptBinder = new CollectionSearchPromptItemBinder();
        keywords = getIntent().getStringExtra("keywords");
        searchEditText.setText(keywords);
        searchEditText.setSelection(keywords.length());

        itemBinder.setKeyword(keywords);
        searchType = Parcels.unwrap(getIntent().getParcelableExtra("searchType"));
        if (!TextUtils.isEmpty(keywords) && searchType != null)//需要有搜索我的关键字并且有搜索类型，
        {
            presenter.search(keywords, 0);//进行查询
            applySearchType(searchType);//应用搜索，设置消息模式or文件模式即可搜索后添加to数据列表
        }
    }

    /**
     * Sets the mode flags from the search type; a type other than FILENOTICE or MESSAGE leaves
     * both flags as they were.
     */
    private void applySearchType(CollectionSearchItemPromptBean.SearchType searchType) {
        if (CollectionSearchItemPromptBean.SearchType.FILENOTICE == searchType) {//文件和记录搜索，，每搜索一次都要进行检测，检测是消息还是文件模式
            fileNoticeMode = true;
            messageMode = false;
        } else if (CollectionSearchItemPromptBean.SearchType.MESSAGE == searchType)
        {
            messageMode = true;
            fileNoticeMode = false;
        }
    }

    /**
     * Category passed in through start(); kept so the favorite-cancel handler can reapply it when
     * it searches again.
     */
    CollectionSearchItemPromptBean.SearchType searchType;
    @BindView (R.id.prompt_tv) TextView mPrompt;

    @BindView (R.id.ll_empty_layout) LinearLayout mEmptyView;
    /**
     * Pull-to-refresh restarts from page 1; the presenter ignores the page argument of search and
     * requests page 1 anyway.
     */
    @Override public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        presenter.search(keywords,0);
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);

        bindClicks(mBack, mCancleTv);
        adapter = new MultiTypeAdapter();
        adapter.register(SearchItem.class, itemBinder);
        adapter.register(CollectionSearchItemPromptBean.class, promptBinder);
        adapter.register(SearchDividerBean.class, new SearchItemDividerBinder());
        adapter.setItems(items);
        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.setAdapter(adapter);
        mSearchRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Loads the next page when the last row is visible, more data is expected and the
                // user is scrolling down. Example: with 20 rows the last index is 19, so once
                // position 19 is visible and dy > 0, page goes from 1 to 2 and loadMore(keywords,
                // 2) is sent.
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    if (hasMore) {
                        if (dy > 0) {
                            hasMore = false;//进行加载更多前设置占位
                            page++;
                            presenter.loadMore(keywords, page);
                        }
                    }
                }
            }
        });
        ((SimpleItemAnimator) mSearchRv.getItemAnimator()).setSupportsChangeAnimations(false);//关闭条目变化动画

        //输入变化时显示列表并隐藏空视图，输入为空时清空列表
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            // Clearing the box also clears the highlight keyword and the list, but the keywords
            // field stays, so refresh and paging still use the last submitted keyword.
            @Override public void afterTextChanged(Editable s) {
                mSearchRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(searchEditText.getText().toString().trim()))
                {
                    itemBinder.setKeyword("");
                    CollectionActivitySearchInSearch.this.clearItems();
                }
            }
        });

        // 用户点击搜索按钮进行数据的查找，并清空过去的，如果有数据则直接进行查找，如果回车了但是输入为空则没有什么变化
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            mSearchRv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            boolean isDown = false;
            // Only the search IME action is consumed; other actions return false so their default
            // handling runs. An empty query is consumed but starts nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                isDown = true;
                keywords = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords))//用户可以不要点击取消直接进行更换关键字的搜索
                {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    // The list is cleared and page reset to 1 before the request so the first
                    // response replaces rows rather than appending them.
                    CollectionActivitySearchInSearch.this.clearItems();
                    itemBinder.setKeyword(keywords);
                    page = 1;
                    presenter.search(keywords, 0);
                }
            }
            return isDown;
        });
    }

    @BindView (R.id.rv_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView (R.id.et_search_new_input) EditText searchEditText;

    @BindView (R.id.search_new_rv) RecyclerView mSearchRv;
    /**
     * The cancel button also posts CollectionSearchFinishEvent before closing; the back button
     * only closes this screen.
     */
    @Override public void onViewClick(View v) {
        if (v == mCancleTv) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            EventBus.getDefault().post(new CollectionSearchFinishEvent());
            finish();
        } else if (v == mBack) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            this.finish();
        }
    }

    /**
     * Called by the presenter just before each request; it shows the loading indicator, and
     * refresh() dismisses it when the request terminates.
     */
    @Override public void hideLoading() {
        showLoading();
    }

    @Override public void refresh() {
        dismissLoading();
    }

    /**
     * Hides the list and shows the empty layout; the text watcher and the IME action switch them
     * back.
     */
    @Override public void showEmpty() {
        stopRefreshing();
        mSearchRv.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFileNoticeResults(List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> data) {
        if (!fileNoticeMode) {
            return;
        }
        hasMore = data.size() >= 20;
        // The first page replaces the list and later pages are appended. An empty result leaves
        // the previous rows in place.
        if (data != null && !data.isEmpty()) {
            mPrompt.setText(R.string.file_notice);
            if (page == 1) {
                this.items.clear();
            }
            this.items.addAll(data);
        }
        adapter.notifyDataSetChanged();

        stopRefreshing();
    }

    private void stopRefreshing()
    {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Message-mode counterpart of showFileNoticeResults, with the same paging rules and the
     * message prompt text.
     */
    @Override public void showMessageResults(List<SearchItem<CollectionSearchData.FavoriteMessage>> data) {
        //消息模式在进入这个收藏界面的时候已经设置了  添加数据：添加到items
        if (!messageMode) {
            return;
        }
        hasMore = data.size() >= 20;
        if (data != null && !data.isEmpty()) {
            mPrompt.setText(R.string.log_message);
            if (page == 1) {
                this.items.clear();
            }
            this.items.addAll(data);
        }
        adapter.notifyDataSetChanged();
        stopRefreshing();
    }

    /**
     * Entry point for other screens: the type is wrapped with Parceler so initData can unwrap it,
     * and the keyword goes in as a string extra under the keys initData reads.
     */
    public static void start(Context context, CollectionSearchItemPromptBean.SearchType type, String keywords) {
        Intent intent = new Intent(context, CollectionActivitySearchInSearch.class);
        intent.putExtra("searchType", Parcels.wrap(type));
        intent.putExtra("keywords", keywords);
        context.startActivity(intent);
    }

    private void clearItems() {
        this.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void cancelRefreshEvent(CancelRefreshEvent event) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * 取消收藏后刷新
     */
    @Subscribe
    public void onFavoriteCancek(FavoriteCancelEvent event) {
        if (!TextUtils.isEmpty(keywords) && searchType != null)//当两个不是空的时候进行重新搜索，我们可以理解为在上个界面进行删除应该是这里进行搜索
        {
            //进行刷新搜索数据
            page = 1;
            presenter.search(keywords, 0);//进行查询

            applySearchType(searchType);//应用搜索，设置消息模式or文件模式即可搜索后添加to数据列表
        }
    }
}
