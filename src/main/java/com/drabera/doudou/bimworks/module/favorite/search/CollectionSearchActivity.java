/*
 * Runs the favorites search screen: the user types a keyword and presses the keyboard search
 * action, the presenter requests matching favorites, and results come back through showMessages
 * and showFileNotices. Each section is built in its own list as a header row, at most three
 * results and a divider, and refreshDisplay rebuilds the adapter's list from both. The firstQuery
 * flag makes the first result callback of each new search wipe the previous rows, so the second
 * callback appends to them. Tapping a header's more entry opens a nested search, and EventBus
 * events either finish the screen or rerun the search.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.FavoriteCancelEvent;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.search.searchinsearch.CollectionActivitySearchInSearch;
import com.drabera.doudou.bimworks.module.favorite.search.searchinsearch.CollectionSearchFinishEvent;
import com.drabera.doudou.bimworks.module.newsearch.SearchDividerBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemDividerBinder;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionSearchActivity extends BaseActivity implements CollectionSearchContract.View, CollectionSearchPromptItemBinder.OnMoreClickListener {
    /**
     * Kept as a field so the search actions can hand it the keyword used for highlighting.
     */
    private CollectionSearchItemBinder itemBinder;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mEmptyView;
    @BindView(R.id.search_new_rv)
    RecyclerView mSearchRv;
    @BindView(R.id.search_no_result)
    TextView noResultTv;
    @BindView(R.id.et_search_new_input)
    EditText searchEditText;
    @BindView(R.id.tv_search_new_cancel)
    TextView mCancleTv;
    /**
     * Backing list given to the adapter in initViews; refreshDisplay refills this same instance in
     * place, so it must not be replaced after setItems.
     */
    private Items displayItems = null;
    private MultiTypeAdapter resultAdapter;
    private InputMethodManager inputMethodManager;
    private CollectionSearchPresenter presenter;
    private CollectionSearchPromptItemBinder promptBinder;
    /**
     * Maximum result rows per section; a longer list is cut to this many and its header gets the
     * more flag set.
     */
    private final int previewLimit = 3;
    /**
     * True when the next result callback is the first of a new search and must clear old rows; set
     * back to true before every search request.
     */
    private boolean firstQuery = true;
    /**
     * Trimmed text of the input field, updated on every edit and search action and passed on to
     * the nested search.
     */
    private String keyword = "";

    /**
     * Rows of the file notice section, header and divider included; refreshDisplay places them
     * after the message rows.
     */
    private Items fileNoticeItems;
    private Items messageItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registration lets the @Subscribe methods below receive the finish and favorite-cancel
        // events.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData must run before initViews so the binders and item lists exist when the adapter
        // is set up, and views must already be bound.
        initData();
        initViews();
    }

    private void initData() {
        displayItems = new Items();

        fileNoticeItems = new Items();
        messageItems = new Items();

        presenter = new CollectionSearchPresenter(this);
        itemBinder = new CollectionSearchItemBinder();
        promptBinder = new CollectionSearchPromptItemBinder();
    }

    private void initViews() {
        bindClicks(mCancleTv);
        resultAdapter = new MultiTypeAdapter();
        // Rows are routed to a binder by their class: search results, section headers and
        // dividers.
        resultAdapter.register(SearchItem.class, itemBinder);
        resultAdapter.register(CollectionSearchItemPromptBean.class, promptBinder);
        resultAdapter.register(SearchDividerBean.class, new SearchItemDividerBinder());
        resultAdapter.setItems(displayItems);
        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.setAdapter(resultAdapter);
        promptBinder.setOnMoreClickListener(this);
        // The cast assumes the list keeps its default item animator, which is a
        // SimpleItemAnimator.
        SimpleItemAnimator sia = (SimpleItemAnimator) mSearchRv.getItemAnimator();
        sia.setSupportsChangeAnimations(false);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                keyword = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    itemBinder.setKeyword("");
                    keyword = "";
                    clearResults();
                }
                refreshDisplay();
            }
        });
        // Searches only on the keyboard's search action; because the text is trimmed, input of
        // only spaces sends no request.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mEmptyView.setVisibility(View.GONE);
                keyword = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    // Setting firstQuery before the request makes the first result callback clear
                    // the previous search's rows; the request is always for page 1.
                    firstQuery = true;
                    itemBinder.setKeyword(keyword);
                    presenter.search(keyword, 1);
                    return true;
                }
                // the search action is consumed even when the keyword is empty
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewClick(View v) {
        if (v == mCancleTv) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            finish();
        }
    }

    /**
     * The presenter calls this just before a request; it shows the loading indicator.
     */
    @Override
    public void hideLoading() {
        showLoading();
    }

    /**
     * The presenter calls this when the request terminates; it dismisses the loading indicator.
     */
    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * The stored rows are not cleared here; the list is only hidden, and the next text edit makes
     * it visible again.
     */
    @Override
    public void showEmpty() {
        noResultTv.setText(getString(R.string.search_empty_hint));
        mSearchRv.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * No new-task flag is added, so the context passed in should be an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the first call after a search request clears; later calls for the same search append
     * their section.
     */
    private void resetOnFirstResult() {
        if (firstQuery) {
            firstQuery = false;
            clearResults();
        }
    }

    private void clearResults() {
        displayItems.clear();
        messageItems.clear();
        fileNoticeItems.clear();
    }

    /**
     * Messages always come before file notices, whatever order the two callbacks arrive in.
     */
    private void refreshDisplay() {
        displayItems.clear();
        displayItems.addAll(messageItems);
        displayItems.addAll(fileNoticeItems);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Both section types open the nested search with the current keyword; any other type opens
     * nothing, yet the keyboard is still hidden.
     */
    @Override
    public void onMoreClick(CollectionSearchItemPromptBean item) {
        CollectionSearchItemPromptBean.SearchType type;
        switch (item.getSearchType()) {
            case MESSAGE:
                type = item.getSearchType();
                CollectionActivitySearchInSearch.start(this, type, keyword);
                break;
            case FILENOTICE:
                type = item.getSearchType();
                CollectionActivitySearchInSearch.start(this, type, keyword);
                break;
            default:
                break;
        }
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Subscribe
    public void finishCurrentActivity(CollectionSearchFinishEvent event) {
        finish();
    }

    @Override
    public void showFileNotices(List<SearchItem<FileNoticeFavoriteData.FavoritesSearchBean>> fileNotices) {
        // When isAd() is false, file notices are dropped and do not trigger the first-result
        // reset.
        if (!AppManager.getInstance().isAd())
            return;
        // The presenter delivers messages first, so for a normal search this call appends rather
        // than clears.
        resetOnFirstResult();
        // Example: 5 notices give a header with the more flag true, the first 3 notices and a
        // divider (5 rows); 2 notices give a header with the flag false, both notices and a
        // divider (4 rows); a null or empty list adds nothing.
        if (fileNotices != null && !fileNotices.isEmpty()) {
            if (fileNotices.size() > previewLimit) {
                fileNoticeItems.add(new CollectionSearchItemPromptBean(getString(R.string.file_notice),
                        getString(R.string.more), true, CollectionSearchItemPromptBean.SearchType.FILENOTICE));
                fileNoticeItems.addAll(fileNotices.subList(0, previewLimit));
            } else {
                fileNoticeItems.add(new CollectionSearchItemPromptBean(getString(R.string.file_notice),
                        getString(R.string.more), false, CollectionSearchItemPromptBean.SearchType.FILENOTICE));
                fileNoticeItems.addAll(fileNotices);
            }
            fileNoticeItems.add(new SearchDividerBean());
        }
        refreshDisplay();
    }

    /**
     * Builds the message section the same way as showFileNotices, but with no isAd() check.
     */
    @Override
    public void showMessages(List<SearchItem<CollectionSearchData.FavoriteMessage>> messages) {
        resetOnFirstResult();
        if (messages != null && !messages.isEmpty()) {
            if (messages.size() > previewLimit) {
                messageItems.add(new CollectionSearchItemPromptBean(getString(R.string.log_message),
                        getString(R.string.more), true, CollectionSearchItemPromptBean.SearchType.MESSAGE));
                messageItems.addAll(messages.subList(0, previewLimit));
            } else {
                messageItems.add(new CollectionSearchItemPromptBean(getString(R.string.log_message),
                        getString(R.string.more), false, CollectionSearchItemPromptBean.SearchType.MESSAGE));
                messageItems.addAll(messages);
            }
            messageItems.add(new SearchDividerBean());
        }
        refreshDisplay();
    }

    /**
     * Reruns the current text's search from page 1 when a favorite is cancelled; with an empty
     * field nothing is requested and the old rows stay.
     */
    @Subscribe
    public void onFavoriteCancek(FavoriteCancelEvent event){
        mEmptyView.setVisibility(View.GONE);
        keyword = searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            firstQuery = true;
            itemBinder.setKeyword(keyword);
            presenter.search(keyword, 1);
        }
    }
}
