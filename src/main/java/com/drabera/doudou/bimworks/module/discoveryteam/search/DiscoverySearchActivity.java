/*
 * Screen for finding teams either by typed keyword or by tapping a tag in a four-column grid, with
 * paged results in a list. The activity is the presenter's view: it asks for tags at start and
 * then for team pages, and gets back tags, teams, empty states and loading callbacks. The fields
 * page, keyword, tagId and searchByKeyword are shared by the first request and the endless-scroll
 * listener, which reuses them to fetch later pages of whichever search ran last. Each new search
 * clears the results adapter and resets the scroll listener before it requests page 1.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.drabera.doudou.bimworks.module.discoveryteam.more.DiscoveryMoreAdapter;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;

import java.util.List;

public class DiscoverySearchActivity extends BaseActivity implements TextWatcher
        , TextView.OnEditorActionListener, DiscoveryMoreAdapter.RcClickListener, DiscoverySearchCatogryAdapter.CatItemClick, DiscoveryTeamSearchContract.View {

    @BindView(R.id.et_search)
    EditText mSearch;
    @BindView(R.id.cat_rl)
    View mCatView;
    @BindView(R.id.rc_result)
    RecyclerView searchResultRc;
    @BindView(R.id.tv_search_cancel)
    TextView mCanle;
    @BindView(R.id.iv_search_clear)
    ImageView mClean;
    @BindView(R.id.rc_catogry)
    RecyclerView catogryRc;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;

    private InputMethodManager inputMethodManager;
    private LinearLayoutManager layoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    private DiscoveryMoreAdapter moreAdapter;
    private DiscoverySearchCatogryAdapter categoryAdapter;
    private DiscoveryTeamSearchPresenter presenter;
    /**
     * Page of the latest request: reset to 1 for each new search, then overwritten by the scroll
     * listener with the page it wants next.
     */
    private int page = 1;
    private final int pageSize = 10;
    private String keyword;
    private String tagId;
    /**
     * Picks which presenter call onLoadMore repeats: keyword search when true, tag search when
     * false. Whichever search started last sets it.
     */
    private boolean searchByKeyword = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_team_search);
        ButterKnife.bind(this);

        // The tag request starts before initViews builds categoryAdapter, so showTags relies on
        // the asynchronous result arriving after onCreate has finished.
        initPresenter();
        initViews();

    }

    private void initPresenter() {
        presenter = new DiscoveryTeamSearchPresenter(this);
        presenter.loadTags();
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        moreAdapter = new DiscoveryMoreAdapter(this);
        categoryAdapter = new DiscoverySearchCatogryAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        searchResultRc.setLayoutManager(layoutManager);
        searchResultRc.setAdapter(moreAdapter);
        catogryRc.setAdapter(categoryAdapter);

        catogryRc.setLayoutManager(new GridLayoutManager(this, 4));
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Stores the listener's page, then repeats the active search for it. Every later
                // page passes false as the last flag.
                DiscoverySearchActivity.this.page = page;
                if (searchByKeyword)
                    presenter.searchTeams(keyword, DiscoverySearchActivity.this.page, pageSize, false);
                else
                    presenter.searchTeamsByTag(tagId, DiscoverySearchActivity.this.page,  pageSize, false);
            }
        };
        // Matches the page 1 used by the first request of each search, so the listener counts on
        // from there.
        scrollListener.setStartingPageIndex(1);
        searchResultRc.addOnScrollListener(scrollListener);
        moreAdapter.setClickListener(this);
        categoryAdapter.setCatItemClickListener(this);
        // Results stay hidden until showTeams has something to list, so the category grid shows
        // first.
        searchResultRc.setVisibility(View.GONE);
        mSearch.addTextChangedListener(this);
        mSearch.setOnEditorActionListener(this);
        bindClicks(mCanle, mClean);
    }

    @Override
    public void showTeams(List<Team> teams, boolean isLoadMore) {
        // The empty view appears only when nothing is listed yet and the new batch is empty. An
        // empty later page leaves the current results on screen. This path does not hide the
        // category grid.
        if (moreAdapter.getItemCount() <= 0 && teams.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        mCatView.setVisibility(View.GONE);
        searchResultRc.setVisibility(View.VISIBLE);
        // keyword is set only by a keyboard search, so a tag search passes whatever was last
        // typed, or null.
        moreAdapter.setKeyword(this.keyword);
        moreAdapter.addTeams(teams, isLoadMore);
    }

    @Override
    public void showEmptyView(String error) {
        // Replaces both the grid and the results with the empty view. The error text is not shown.
        emptyView.setVisibility(View.VISIBLE);
        mCatView.setVisibility(View.GONE);
        searchResultRc.setVisibility(View.GONE);
    }

    @Override
    public void showTags(List<Tag> tags) {
        categoryAdapter.setTags(tags);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiscoverySearchActivity.class));
    }

    @Override
    public void onTeamClick(Team team) {
        TeamActivity.startTeamInfo(this, team.getId());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every editor action clears the results and resets paging, but only the search action
        // sends a request. Returning false lets the editor's default handling run as well.
        searchByKeyword = true;
        page = 1;
        moreAdapter.clear();
        scrollListener.resetState();
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Hides the keyboard through the focused view's window. The first page is requested
            // with true as the flag, while later pages pass false.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            keyword = mSearch.getText().toString();
            presenter.searchTeams(keyword, page, pageSize, true);
        }
        return false;
    }

    @Override
    public void onCatgoryClick(Tag tag) {
        // Switches later pages to tag search and resets paging before the request, as
        // onEditorAction does for keywords.
        searchByKeyword = false;
        moreAdapter.clear();
        page = 1;
        scrollListener.resetState();
        tagId = tag.get_id();
        // Putting the tag's name in the box fires the TextWatcher. The text is not blank, so the
        // grid is left as it is and the clear button appears.
        mSearch.setText(tag.getName());
        presenter.searchTeamsByTag(tagId, page, pageSize, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or spaces-only text brings back the category grid and hides the results, without
        // clearing the adapter or the paging state.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mCatView.setVisibility(View.VISIBLE);
            searchResultRc.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button follows whether the box holds any text; lowercasing does not change
        // that test.
        mClean.setVisibility(!TextUtils.isEmpty(s.toString().toLowerCase()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mCanle) {
            finish();
        } else if (v == mClean) {
            clearSearch();
        }


    }

    // Called when a request starts; the loading indicator is only shown while no results are listed.
    @Override
    public void hideLoading() {
        if (moreAdapter.getItemCount() <= 0) {
            showLoading();
        }
    }

    @Override
    public void refresh() {
        // Called when a request completes or fails; it hides the loading indicator through
        // BaseActivity.
        dismissLoading();
    }

    private void clearSearch() {
        // Setting empty text fires onTextChanged, which shows mCatView. Old results stay in the
        // adapter until the next search clears them.
        mSearch.setText("");
        catogryRc.setVisibility(View.VISIBLE);
        searchResultRc.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }
}
