/*
 * Runs a type-ahead search screen. Each edit of the search box asks SearchNewPresenter to search
 * users, rooms and messages, and also colleagues when the flag from AppManager.isAd() is set.
 * Results come back through the SearchNewContract.View callbacks, which fill four per-section
 * Items lists. refreshList then rebuilds displayItems from them in the fixed order users, rooms,
 * messages, colleagues and redraws the single MultiTypeAdapter. The freshSearch flag makes the
 * first callback of a new search clear the old sections, so later callbacks of the same search
 * append rather than wipe each other. Header rows open a fuller search for their section, and a
 * SearchFinishEvent on EventBus closes this screen.
 */
package com.drabera.doudou.bimworks.module.newsearch;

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
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch.ColleagueNewSearchActivity;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.ActivitySearchInSearch;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.SearchFinishEvent;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchNewActivity extends BaseActivity implements SearchColleagueBinder.OnColleagueClick, SearchNewContract.View, SearchPromptItemBinder.OnMoreClickListener {

    /**
     * Backing list handed to the adapter. It is only cleared and refilled, never replaced, because
     * the adapter keeps this same reference after setItems.
     */
    private Items displayItems = null;
    /**
     * Each section list holds its own header row, an optional leading divider and up to
     * maxPromptCount results, ready to be concatenated into displayItems.
     */
    private Items userItems;
    private Items roomItems;
    private Items messageItems;
    /**
     * Kept out of clearResults. It is cleared on each edit and replaced only when colleague
     * results arrive, so a placeholder row can stand in until then.
     */
    private Items colleagueItems;

    private MultiTypeAdapter adapter;
    private SearchNewPresenter presenter;

    @BindView(R.id.tv_search_new_cancel) TextView mCancleTv;
    @BindView(R.id.ll_empty_layout) LinearLayout mEmptyView;
    @BindView(R.id.search_new_rv) RecyclerView mSearchRv;
    @BindView(R.id.search_no_result) TextView noResultTv;
    @BindView(R.id.et_search_new_input) EditText searchEditText;

    /**
     * Rows shown per section under its header; e.g. 5 user hits give a header with showMore true
     * plus the first 3 hits, while 2 hits give a header with showMore false plus both.
     */
    private final int maxPromptCount = 3;

    private SearchItemBinder searchItemBinder;
    private SearchPromptItemBinder promptItemBinder;
    private SearchColleagueBinder colleagueBinder;

    /**
     * Copied into each colleague result in showColleagues; set when the keyword looks like a phone
     * number.
     */
    private boolean showPhone = false;

    private String keyword = "";
    private InputMethodManager inputMethodManager;

    /**
     * Set when the phone-number path has already scheduled a colleague search; an empty colleague
     * result then shows no toast.
     */
    private boolean colleagueSearchStarted = false;
    /**
     * True from the start of a search until the first user, room or message callback clears the
     * previous results.
     */
    private boolean freshSearch = true;
    /**
     * Read once in initData; when false, no colleague rows or colleague searches are produced.
     */
    private boolean colleagueSearchEnabled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registration lets finishCurrentActivity receive SearchFinishEvent posts.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // initData must run before initViews, which registers the binders created here and hands
        // displayItems to the adapter.
        initData();
        initViews();
    }

    private void initData() {
        displayItems = new Items();
        userItems = new Items();
        roomItems = new Items();
        messageItems = new Items();
        colleagueItems = new Items();
        colleagueSearchEnabled = AppManager.getInstance().isAd();
        presenter = new SearchNewPresenter(this);
        searchItemBinder = new SearchItemBinder();
        promptItemBinder = new SearchPromptItemBinder();
        colleagueBinder = new SearchColleagueBinder();
    }

    private void initViews() {
        bindClicks(mCancleTv);
        adapter = new MultiTypeAdapter();
        // Each row class maps to one binder, so every object put into displayItems must be one of
        // these four classes for the adapter to bind it.
        adapter.register(SearchItem.class, searchItemBinder);
        adapter.register(SearchItemPromptBean.class, promptItemBinder);
        adapter.register(SearchDividerBean.class, new SearchItemDividerBinder());
        adapter.register(SearchColleagueItemBean.class, colleagueBinder);
        adapter.setItems(displayItems);
        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.setAdapter(adapter);
        // The activity receives both colleague placeholder taps (onItemClick) and header taps
        // (onMoreClick).
        colleagueBinder.setColleagueClickListener(this);
        promptItemBinder.setOnMoreClickListener(this);
        ((SimpleItemAnimator) mSearchRv.getItemAnimator()).setSupportsChangeAnimations(false);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit restores the list, hides the empty-result view and resets the phone
                // and colleague flags before deciding what to search.
                mSearchRv.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                keyword = searchEditText.getText().toString().trim();
                showPhone = false;
                colleagueSearchStarted = false;
                if (!TextUtils.isEmpty(keyword)) {
                    // Marks the search fresh so the first user, room or message callback clears
                    // rows left from the previous keyword.
                    freshSearch = true;
                    presenter.search(keyword);
                    searchItemBinder.setKeyword(keyword);

                    // The colleague section starts as a divider plus a placeholder row carrying
                    // the keyword. Tapping it runs onItemClick, and real results from
                    // showColleagues replace it.
                    colleagueItems.clear();
                    if (colleagueSearchEnabled) {
                        colleagueItems.add(new SearchDividerBean());
                        colleagueItems.add(new SearchColleagueItemBean(keyword));
                        // A phone-number keyword starts the colleague search automatically after
                        // 200 ms and sets showPhone so the results display phone numbers.
                        if (StringUtil.isPhoneNumber(keyword)) {
                            showPhone = true;
                            colleagueSearchStarted = true;
                            searchEditText.postDelayed(() -> {
                                // The lambda reads the keyword field when it runs, so if the text
                                // changed within the 200 ms the newer keyword is searched.
                                presenter.searchColleagues(keyword);
                            },200);
                        }
                        // A keyword made only of CJK characters and at least two long also starts
                        // the colleague search after 200 ms; see isChineseKeyword.
                        if (isChineseKeyword(keyword)){
                            hideLoading();
                            searchEditText.postDelayed(() -> {
                                presenter.searchColleagues(keyword);
                            }, 200);
                        }
                    }

                } else {
                    // Empty box: clear every section, including colleagues, so refreshList below
                    // shows an empty list.
                    searchItemBinder.setKeyword("");
                    keyword = "";
                    colleagueItems.clear();
                    clearResults();
                }
                // Runs on both branches so the placeholder colleague rows or the emptied list
                // appear at once.
                refreshList();
            }
        });

        // The keyboard search key reruns the search without the 200 ms delay used on text changes,
        // and hides the keyboard.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showPhone = false;
                colleagueSearchStarted = false;
                mEmptyView.setVisibility(View.GONE);
                // This local keyword shadows the field, so the field keeps the value set by the
                // last text change.
                String keyword = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    freshSearch = true;
                    searchItemBinder.setKeyword(keyword);
                    if(colleagueSearchEnabled) {
                        presenter.search(keyword);
                        if(StringUtil.isPhoneNumber(keyword)){
                            showPhone = true;
                        }
                        // With colleagues enabled, the colleague search starts right after the
                        // general search, through the same presenter.
                        presenter.searchColleagues(keyword);
                    }else{
                        presenter.search(keyword);
                    }
                    return true;
                }
                // A search action on an empty box is still consumed. Other actions return false
                // and get the default handling.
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
     * Counts the characters StringUtil.isCjkChar accepts and returns true only when every
     * character qualifies and there are at least two. An empty or one-character keyword gives
     * false, since length 0 or 1 fails the second test, and so does any mix with Latin letters or
     * digits.
     */
    private boolean isChineseKeyword(String keyword){
        char[] chars = keyword.toCharArray();
        int cjk = 0;
        for (int i = 0; i < chars.length; i++) {
            if(StringUtil.isCjkChar(chars[i])){
                cjk++;
            }
        }
        if(cjk == chars.length && chars.length >= 2){
            return true;
        }
        return false;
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
    public void showUsers(List<SearchItem<User>> users) {
        // The first callback of a fresh search wipes all three result sections before this one is
        // filled.
        resetIfFreshSearch();
        // Users come first in displayItems, so this section has no leading divider; null or empty
        // input leaves the section empty.
        if (users != null && !users.isEmpty()) {
            if (users.size() > maxPromptCount) {
                userItems.add(new SearchItemPromptBean(getString(R.string.contact), getString(R.string.more), true, SearchItemPromptBean.SearchType.USER));
                userItems.addAll(users.subList(0, maxPromptCount));
            } else {
                userItems.add(new SearchItemPromptBean(getString(R.string.contact), getString(R.string.more), false, SearchItemPromptBean.SearchType.USER));
                userItems.addAll(users);
            }
        }
        refreshList();
    }

    @Override
    public void showRooms(List<SearchItem<Room>> rooms) {
        resetIfFreshSearch();
        if (rooms != null && !rooms.isEmpty()) {
            // The divider separates the room section from whatever precedes it in displayItems.
            roomItems.add(new SearchDividerBean());
            if (rooms.size() > maxPromptCount) {
                roomItems.add(new SearchItemPromptBean(getString(R.string.room), getString(R.string.more), true, SearchItemPromptBean.SearchType.ROOM));
                roomItems.addAll(rooms.subList(0, maxPromptCount));
            } else {
                roomItems.add(new SearchItemPromptBean(getString(R.string.room), getString(R.string.more), false, SearchItemPromptBean.SearchType.ROOM));
                roomItems.addAll(rooms);
            }
        }
        refreshList();
    }

    @Override
    public void showMessages(List<SearchItem<Message>> messages) {
        resetIfFreshSearch();
        if (messages != null && !messages.isEmpty()) {
            messageItems.add(new SearchDividerBean());
            if (messages.size() > maxPromptCount) {
                messageItems.add(new SearchItemPromptBean(getString(R.string.log_message), getString(R.string.more), true, SearchItemPromptBean.SearchType.MESSAGE));
                messageItems.addAll(messages.subList(0, maxPromptCount));
            } else {
                messageItems.add(new SearchItemPromptBean(getString(R.string.log_message), getString(R.string.more), false, SearchItemPromptBean.SearchType.MESSAGE));
                messageItems.addAll(messages);
            }
        }
        refreshList();
    }

    @Override
    public void showColleagues(List<SearchItem<Colleague>> data) {
        // Non-empty results replace the placeholder rows. The divider is added only when another
        // section already has rows, and each colleague gets the current showPhone flag before
        // binding.
        if (data != null && !data.isEmpty()) {
            colleagueItems.clear();
            if (!userItems.isEmpty() || !messageItems.isEmpty() || !roomItems.isEmpty()) {
                colleagueItems.add(new SearchDividerBean());
            }
            //showPhone
            for(SearchItem<Colleague> item : data){
                item.data.setShowPhone(showPhone);
            }

            if (data.size() > maxPromptCount) {
                colleagueItems.add(new SearchItemPromptBean(getString(R.string.my_colleague), getString(R.string.more), true, SearchItemPromptBean.SearchType.COLLEAGUE));
                colleagueItems.addAll(data.subList(0, maxPromptCount));
            }else{
                colleagueItems.add(new SearchItemPromptBean(getString(R.string.my_colleague), getString(R.string.more), false, SearchItemPromptBean.SearchType.COLLEAGUE));
                colleagueItems.addAll(data);
            }
        } else {
            // When no section has any hits, show the empty view with the keyword formatted into
            // the search_no_result text, and hide the list.
            if (userItems.isEmpty() && messageItems.isEmpty() && roomItems.isEmpty()) {
                String content =String.format(getString(R.string.search_no_result),keyword);
                noResultTv.setText(content);
                mSearchRv.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }else{
                // When other sections have rows, a toast reports the empty colleague search unless
                // the phone-number path started it. The placeholder rows stay in colleagueItems.
                if(!colleagueSearchStarted){
                    ToastUtil.showShort(this,String.format(getString(R.string.search_colleague_empty),keyword));

                }
            }
        }
        // refresh dismisses the loading indicator before the list is redrawn.
        refresh();
        refreshList();
    }

    @Override
    public void onSearchFinished() {
    }

    /**
     * Entry point for callers; it passes no extras, so the screen opens with an empty box.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchNewActivity.class));
    }

    /**
     * Consumes freshSearch so that only the first of the user, room and message callbacks of a
     * search clears old rows.
     */
    private void resetIfFreshSearch() {
        if (freshSearch) {
            freshSearch = false;
            clearResults();
        }
    }

    /**
     * Leaves colleagueItems alone; callers that need it empty clear it themselves.
     */
    private void clearResults() {
        displayItems.clear();
        userItems.clear();
        roomItems.clear();
        messageItems.clear();
    }

    /**
     * Concatenates the sections in fixed order into the same displayItems list the adapter holds,
     * then redraws every row.
     */
    private void refreshList() {
        displayItems.clear();
        displayItems.addAll(userItems);
        displayItems.addAll(roomItems);
        displayItems.addAll(messageItems);
        displayItems.addAll(colleagueItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(SearchColleagueItemBean search) {
        freshSearch = true;
        showPhone = false;
        colleagueSearchStarted = false;
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        if(StringUtil.isPhoneNumber(keyword)){
            showPhone = true;
        }
        hideLoading();
        presenter.searchColleagues(search.getKeywords());
    }

    @Override
    public void onMoreClick(SearchItemPromptBean type) {
        SearchItemPromptBean.SearchType searchType;
        switch (type.getSearchType()) {
            case USER:
                searchType = type.getSearchType();
                ActivitySearchInSearch.start(this, searchType, keyword);
                break;

            case ROOM:
                searchType = type.getSearchType();
                ActivitySearchInSearch.start(this, searchType, keyword);
                break;

            case MESSAGE:
                searchType = type.getSearchType();
                ActivitySearchInSearch.start(this, searchType, keyword);
                break;

            case COLLEAGUE:
                ColleagueNewSearchActivity.startWithKeyword(this, keyword, true);
                break;
        }

        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Subscribe
    public void finishCurrentActivity(SearchFinishEvent event) {
        finish();
    }
}
