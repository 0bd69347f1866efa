/*
 * Shows a second-level search limited to one result category. It opens with the keyword and
 * SearchType passed through start, runs an initial search, and reruns it whenever the text changes
 * or the keyboard's search action fires. Each new search clears the shared items list and asks
 * SearchInSearchPresenter for results; the presenter cancels the previous job and calls back into
 * the matching add...Results method, which appends to items and refreshes the MultiTypeAdapter.
 * onCreate binds views before initData, which writes the keyword into the edit text. initData runs
 * before initViews, so setting that text does not yet trigger the text watcher.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.newsearch.SearchColleagueBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchColleagueItemBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchDividerBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemDividerBinder;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean;
import com.drabera.doudou.bimworks.module.newsearch.SearchPromptItemBinder;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * 搜索二次点击搜索时
 */
public class ActivitySearchInSearch extends BaseActivity implements SearchInSearchContract.View {
    @BindView(R.id.back_tv)
    ImageView mBack;

    @BindView(R.id.et_search_new_input)
    EditText searchEditText;

    @BindView(R.id.tv_search_new_cancel)
    TextView mCancleTv;

    @BindView(R.id.ll_empty_layout)
    LinearLayout mEmptyView;

    @BindView(R.id.search_new_rv)
    RecyclerView mSearchRv;

    @BindView(R.id.prompt_tv)
    TextView mPrompt;

    /**
     * Category of results to search; read from the intent and passed unchanged to every presenter
     * search.
     */
    SearchItemPromptBean.SearchType searchType;

    private InputMethodManager inputMethodManager;
    private MultiTypeAdapter adapter;
    /**
     * Backing list shared with the adapter; searches clear it and result callbacks append to it,
     * so it holds only results gathered since the last clear.
     */
    private Items items = null;
    private SearchInSearchPresenter presenter;

    private SearchItemBinder searchItemBinder;
    private SearchPromptItemBinder promptBinder;
    private SearchColleagueBinder colleagueBinder;

    /**
     * Last keyword taken from the intent or the search action; edits seen by the text watcher do
     * not update it.
     */
    private String keywords = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_in_search);
        // Used to hide the soft keyboard on search, cancel and back.
        inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        items = new Items();
        // The presenter holds this activity as its view and calls the add...Results methods with
        // each batch.
        presenter = new SearchInSearchPresenter(this);
        searchItemBinder = new SearchItemBinder();
        promptBinder = new SearchPromptItemBinder();
        colleagueBinder = new SearchColleagueBinder();

        // Requires the "keywords" extra set by start, since its length is read below to put the
        // cursor after the text.
        keywords = getIntent().getStringExtra("keywords");
        searchEditText.setText(keywords);
        searchEditText.setSelection(keywords.length());
        searchItemBinder.setKeyword(keywords);

        // The type arrives wrapped by Parcels in start; an empty keyword or a missing type skips
        // the initial search and leaves the list empty.
        searchType = Parcels.unwrap(getIntent().getParcelableExtra("searchType"));
        if (!TextUtils.isEmpty(keywords) && searchType != null) {
            presenter.search(keywords, searchType);
        }
    }

    private void initViews() {
        bindClicks(mBack, mCancleTv);

        adapter = new MultiTypeAdapter();

        // Every item class placed in items must be registered here, because the adapter picks the
        // binder by the item's class.
        adapter.register(SearchItem.class, searchItemBinder);
        adapter.register(SearchItemPromptBean.class, promptBinder);
        adapter.register(SearchDividerBean.class, new SearchItemDividerBinder());
        adapter.register(SearchColleagueItemBean.class, colleagueBinder);

        adapter.setItems(items);

        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.setAdapter(adapter);
        ((SimpleItemAnimator) mSearchRv.getItemAnimator()).setSupportsChangeAnimations(false);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, trimmed, so whitespace-only text counts as empty.
                String keyword = searchEditText.getText().toString().trim();
                if(!TextUtils.isEmpty(keyword)) {
                    // Clearing without notifying leaves the old rows on screen until the new
                    // search's result callback calls notifyDataSetChanged.
                    clearItems();

                    presenter.search(keyword, searchType);
                    searchItemBinder.setKeyword(keyword);
                } else {
                    // With empty input no search runs, so the list must be cleared and refreshed
                    // here directly.
                    searchItemBinder.setKeyword("");
                    clearItems();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean result = false;
            // Only the search action is handled; other actions return false and keep their default
            // behaviour.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // the search action is consumed even when the input is empty
                result = true;
                keywords = searchEditText.getText().toString().trim();
                if(!TextUtils.isEmpty(keywords)) {
                    // The keyboard is hidden only when a search actually starts.
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    clearItems();

                    searchItemBinder.setKeyword(keywords);
                    presenter.search(keywords, searchType);
                }
            }
            return result;
        });
    }

    @Override
    public void onViewClick(View v) {
        // Cancel posts a SearchFinishEvent on the default EventBus before finishing, so any
        // subscriber can react; back only closes this screen.
        if(v == mCancleTv) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            EventBus.getDefault().post(new SearchFinishEvent());
            finish();
        } else if(v == mBack) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void onSearchComplete() {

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
    public void addUserResults(List<SearchItem<User>> items) {
        // Null or empty results leave items and the prompt text unchanged, but the adapter is
        // still notified, which also shows any earlier clear.
        if(items != null && !items.isEmpty()) {
            // The prompt label names the category whose results were just added.
            mPrompt.setText(R.string.contact);
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addRoomResults(List<SearchItem<Room>> items) {
        if(items != null && !items.isEmpty()) {
            mPrompt.setText(R.string.room);
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addMessageResults(List<SearchItem<Message>> items) {
        if(items != null && !items.isEmpty()) {
            mPrompt.setText(R.string.log_message);
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addColleagueResults(List<SearchItem<Colleague>> items) {

    }

    /**
     * Builds the intent whose "searchType" and "keywords" extras initData reads back, so the keys
     * must stay in step; for example, start(ctx, USER, "li") opens with "li" typed and runs a user
     * search.
     */
    public static void start(Context context, SearchItemPromptBean.SearchType searchType, String keywords) {
        Intent intent = new Intent(context, ActivitySearchInSearch.class);
        intent.putExtra("searchType", Parcels.wrap(searchType));
        intent.putExtra("keywords", keywords);
        context.startActivity(intent);
    }

    /**
     * Empties the shared list without notifying; callers decide when the adapter refreshes.
     */
    private void clearItems() {
        this.items.clear();
    }
}
