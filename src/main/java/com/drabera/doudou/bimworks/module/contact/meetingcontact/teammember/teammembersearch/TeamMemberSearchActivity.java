/*
 * Lets the user search the team's members by keyword and pick people for a meeting, then returns
 * the picks to the caller. Input arrives as MeetingPhoneArgs under the "args" extra, and the
 * result leaves under "selectMemberSuccess", where getSelectedUsers reads it back. A vertical list
 * shows search results, which TeamMemberSearchPresenter fetches a page at a time and reports
 * through showMembers, showEmptyState and refresh. A horizontal strip above the list shows the
 * current picks. Every pick or removal, from either list, goes through refreshResultList, which
 * rebuilds the strip from the result binder's selection, resizes the strip and search box, and
 * updates the confirm button's count.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.teammembersearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.TextWatcherAdatper;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MUserItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MUResultViewBinder;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

/**
 * Besides being the presenter's view, the activity listens for the keyboard's search key, the
 * refresh gesture and clicks from both the results-list binder and the selected-strip binder.
 */
public class TeamMemberSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, MUserItemBinder.OnMeetingUserClickListener, MUResultViewBinder.OnMUResultClickListener, TeamMemberSearchContract.View {

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;

    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;

    @BindView(R.id.iv_clear_edit)
    ImageView mClear;

    @BindView(R.id.team_member_rf)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.team_member_contact_rc)
    RecyclerView mContactRc;

    @BindView(R.id.team_member_search_result_rc)
    RecyclerView mResultRc;

    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;

    @BindView(R.id.team_member_search_et)
    EditText searchEt;

    /**
     * contactAdapter renders contactItems through contactBinder as the search-result list;
     * resultAdapter renders resultItems through resultBinder as the horizontal strip of picks.
     */
    private MultiTypeAdapter contactAdapter;
    private MultiTypeAdapter resultAdapter;
    private MUserItemBinder contactBinder;
    private MUResultViewBinder resultBinder;
    private Items contactItems;
    /**
     * resultItems is rebuilt from resultBinder.getSelectedUsers() after each change, so the strip
     * always mirrors the binder's list rather than being edited directly.
     */
    private Items resultItems;

    // 已经选中的人员
    private List<User> selectedUsers;
    // 部分禁用的人员
    private List<User> disabledUsers;
    // 一直选中的人员
    private List<User> fixedUsers;
    // 人员限制数目
    private int limitCount = -1;

    private MeetingPhoneArgs meetingArgs;

    // 当前页数
    private int currentPage = 1;
    /**
     * Rows requested per page for keyword searches and for each load-more.
     */
    private final int pageSize = 20;

    private TeamMemberSearchPresenter presenter;

    private ScrollListener scrollListener;

    /**
     * When true, the next showMembers replaces the rows; load-more sets it false so its page is
     * appended instead.
     */
    private boolean firstPage = true;

    /**
     * The last trimmed query. Load-more reuses it so later pages match the first, and showMembers
     * passes it to the binder for highlighting.
     */
    private String keyword;

    private InputMethodManager inputMethodManager;

    /**
     * Pixel sizes for splitting the row between the strip and the search box, computed once on the
     * first updateResultWidth call and guarded by dimensionsReady.
     */
    private int availableWidth;
    private int itemWidth;
    private int horizontalMargin;
    private int resultMaxWidth;
    private int leftWidth;
    private boolean dimensionsReady;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come before initToolbar and initViews, which use the bound views.
        // initData must come before initViews, which hands its lists to the binders.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_search);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData();
        initToolbar();
        initViews();
    }

    /**
     * Parceler wraps the args into the "args" extra that initData reads. The caller gets the picks
     * in onActivityResult for requestCode and can read them with getSelectedUsers.
     */
    public static void start(Activity activity, MeetingPhoneArgs args, int requestCode) {
        Intent intent = new Intent(activity, TeamMemberSearchActivity.class);
        intent.putExtra("args", Parcels.wrap(args));

        activity.startActivityForResult(intent, requestCode);
    }

    private void initData() {
        presenter = new TeamMemberSearchPresenter(this);

        meetingArgs = Parcels.unwrap(getIntent().getParcelableExtra("args"));
        if (meetingArgs != null) {
            selectedUsers = meetingArgs.getHasSelectUsers();
            disabledUsers = meetingArgs.getCannotSelectUsers();
            fixedUsers = meetingArgs.getNotRemoveUsers();
            // Without args, the lists stay null until the checks below, and limitCount keeps its
            // default of -1, which is passed to the contact binder unchanged.
            limitCount = meetingArgs.getLimitCount();
        }

        // Replacing null with empty lists keeps null out of the binder setters and out of the
        // addAll into resultItems.
        if (selectedUsers == null) selectedUsers = new ArrayList<>();
        if (disabledUsers == null) disabledUsers = new ArrayList<>();
        if (fixedUsers == null) fixedUsers = new ArrayList<>();

        contactItems = new Items();
        resultItems = new Items();
    }

    private void initToolbar() {
        bindClicks(mBack, mCommit, mClear);
        mTitle.setText(getString(R.string.team_member));
        mBack.setVisibility(View.VISIBLE);
        mCommit.setText(getString(R.string.sure));
        mCommit.setVisibility(View.VISIBLE);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initViews() {
        contactAdapter = new MultiTypeAdapter();
        contactBinder = new MUserItemBinder(contactAdapter);
        contactAdapter.register(User.class, contactBinder);
        contactAdapter.setItems(contactItems);

        // The contact binder gets a copy of selectedUsers: a tapped row adds to its list and
        // onUserSelected adds to the result binder's, so one shared list would hold each pick
        // twice. The same fixedUsers instance is handed to both binders.
        contactBinder.setSelectedUsers(new ArrayList<>(selectedUsers));
        contactBinder.setPresetUsers(fixedUsers);
        contactBinder.setUnavailableUsers(disabledUsers);
        contactBinder.setMaxSelectCount(limitCount);
        // The results list starts empty and fills only when a search returns.
        contactItems.clear(); // 每次都清理item数据
        contactAdapter.setItems(contactItems);

        contactBinder.setOnMeetingUserClickListener(this);
        LinearLayoutManager contactLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mContactRc.setAdapter(contactAdapter);
        mContactRc.setLayoutManager(contactLayoutManager);
        // The scroll listener starts at page 1 with more pages assumed, and its onLoadMore fetches
        // the pages after that.
        scrollListener = new ScrollListener(contactLayoutManager);
        scrollListener.setHasMore(true);
        scrollListener.setCurrentPage(currentPage);
        scrollListener.resetState();
        mContactRc.addOnScrollListener(scrollListener);


        resultAdapter = new MultiTypeAdapter();
        resultBinder = new MUResultViewBinder(resultAdapter);
        resultAdapter.register(User.class, resultBinder);
        // The result binder is passed the original selectedUsers list, unlike the contact binder's
        // copy, and fixedUsers goes in as its disabled users.
        resultBinder.setSelectedUsers(selectedUsers);
        resultBinder.setDisabledUsers(fixedUsers);
        resultItems.clear();
        // Seeding the strip with the preselected users lets the width and confirm count below
        // reflect them before any tap.
        resultItems.addAll(selectedUsers);
        resultAdapter.setItems(resultItems);
        resultBinder.setOnMUResultClickListener(this);

        // Pull-to-refresh is switched off; showMembers and showEmptyState still stop its spinner.
        mRefreshLayout.setEnabled(false);

        LinearLayoutManager resultLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mResultRc.setAdapter(resultAdapter);
        mResultRc.setLayoutManager(resultLayoutManager);

        searchEt.addTextChangedListener(new TextWatcherAdatper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text.
                mClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // Searches run only on the keyboard's search action, not on each keystroke.
        searchEt.setOnEditorActionListener(this);
        searchEt.requestFocus();

        // Both calls must follow the seeding above, since they read the strip adapter's item
        // count.
        updateResultWidth();
        updateCommitText(resultAdapter.getItemCount());  // 初始化的时候更新commit文字
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Back hides the keyboard before finishing and returns no result. Clear empties the box,
        // and the text watcher then hides the clear icon.
        if (view == mBack) {
            inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
            finish();
        } else if (view == mClear) {
            searchEt.setText("");
        } else if (view == mCommit) {
            // 确定按钮
            boolean isEmpty = resultAdapter.getItems().size() == 0;
            // Confirm returns the strip's items, meaning the current picks including any
            // preselected users; an empty strip returns an empty list.
            finishWithUsers(isEmpty ? new ArrayList<>() : (ArrayList<User>) resultAdapter.getItems());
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

    /**
     * Rows come from the presenter with the signed-in user and robots already removed. On the
     * first page an empty list clears the rows and shows the empty view. Otherwise the page
     * replaces the rows when firstPage is true and is appended when it is false.
     */
    @Override
    public void showMembers(List<User> users, boolean hasMore) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // An empty page after the first adds nothing and leaves the existing rows in place.
        if (firstPage && users.isEmpty()) {
            contactItems.clear();
            contactAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // searchKey里面包含高亮的关键词
            contactBinder.setHighlightKeyword(keyword);
            if (firstPage) {
                contactItems.clear();
                contactItems.addAll(users);
                contactAdapter.notifyDataSetChanged();
            } else {
                contactItems.addAll(users);
                contactAdapter.notifyDataSetChanged();
            }
            // Only a non-empty page or a later page updates the listener's hasMore; an empty first
            // page leaves it as it was.
            scrollListener.setHasMore(hasMore);
        }
    }

    /**
     * Called when a search fails. The empty view depends on the strip's count, not on the results
     * list: with one or more picks it stays hidden.
     */
    @Override
    public void showEmptyState() {
        mRefreshLayout.setRefreshing(false);
        if (resultAdapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A tap in the strip removes the user from both binders, so the matching result row loses its
     * selection too; the strip is then rebuilt.
     */
    @Override
    public void onResultUserRemoved(User user) {
        contactBinder.removeUser(user);
        resultBinder.removeSelectedUser(user);
        refreshResultList();
    }

    // 加入已选状态
    @Override
    public void onUserSelected(User user) {
        // The contact binder reported the tap, so only the result binder is updated here before
        // the strip is rebuilt.
        resultBinder.addSelectedUser(user);
        refreshResultList();
    }

    // 取消选中
    @Override
    public void onUserDeselected(User user) {
        // Removing the user from both binders keeps the strip and the results list in agreement.
        resultBinder.removeSelectedUser(user);
        contactBinder.removeUser(user);
        refreshResultList();
    }

    /**
     * updateResultWidth and updateCommitText read the adapter's item count, so they must run after
     * resultItems is rebuilt.
     */
    private void refreshResultList() {
        resultItems.clear();
        resultItems.addAll(resultBinder.getSelectedUsers());
        resultAdapter.notifyDataSetChanged();

        updateResultWidth();
        updateCommitText(resultAdapter.getItemCount());
    }

    /**
     * Restarts at page 1 with an empty keyword, passing limitCount as the page size.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        firstPage = true;
        currentPage = 1;
        scrollListener.setCurrentPage(currentPage);
        scrollListener.resetState();
        presenter.search(currentPage, limitCount, "");
    }

    /**
     * Returning true consumes the search action; other actions return false and keep their default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch(v);
            return true;
        }
        return false;
    }

    // 加载更多
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        /**
         * Each page the listener asks for is fetched with the current keyword and appended.
         */
        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            // Setting firstPage to false before the request makes showMembers append the page
            // instead of replacing the rows.
            firstPage = false;
            currentPage = page;
            presenter.search(currentPage, pageSize, keyword);
        }
    }

    /**
     * Splits availableWidth between the strip and the search box. The strip grows by itemWidth per
     * pick up to resultMaxWidth, and the box takes the rest, so the box never drops below
     * leftWidth. Say the margin, left and item widths come to 72, 372 and 144 px on a 1080 px
     * screen: availableWidth is 1008 and resultMaxWidth is 636. Three picks give the strip 432 px
     * and the box 576, while five picks (720 px) are capped at 636, leaving 372.
     */
    private void updateResultWidth() {
        // These casts need the strip inside a LinearLayout and the search box inside a
        // RelativeLayout in the layout file.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mResultRc.getLayoutParams();
        RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams) searchEt.getLayoutParams();
        // Screen width is read once, so later width changes while the activity is alive are not
        // picked up.
        if (!dimensionsReady) {
            leftWidth = DensityUtil.dip2px(this, 124f);
            itemWidth = DensityUtil.dip2px(this, 48f);
            horizontalMargin = DensityUtil.dip2px(this, 24f);
            availableWidth = DensityUtil.getScreenWidth(this) - horizontalMargin;
            resultMaxWidth = availableWidth - leftWidth;
            dimensionsReady = true;
        }
        int allWidth = resultAdapter.getItemCount() * itemWidth;
        if (allWidth < 0) {
            allWidth = 0;
        }
        params.width = Math.min(allWidth, resultMaxWidth);
        searchParams.width = availableWidth - params.width;

        searchEt.setLayoutParams(searchParams);
        mResultRc.setLayoutParams(params);
    }

    /**
     * Blank or whitespace-only input starts no search. Otherwise the spinner shown here is
     * dismissed when the presenter calls refresh at the end of the request.
     */
    private void doSearch(TextView view) {
        keyword = view.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            showLoading();
            // 新的搜索从第一页开始
            firstPage = true;
            currentPage = 1;
            scrollListener.setCurrentPage(currentPage);
            scrollListener.resetState();
            presenter.search(currentPage, pageSize, keyword);
        }
    }

    /**
     * Reads the list that finishWithUsers stored under "selectMemberSuccess", for use in the
     * caller's onActivityResult.
     */
    public static List<User> getSelectedUsers(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("selectMemberSuccess"));
    }


    /**
     * A null list returns without finishing. The users are copied into a new ArrayList so the
     * extra holds a list separate from the adapter's items.
     */
    public void finishWithUsers(List<User> users) {
        if (users == null) return;

        List<User> userList = new ArrayList<>();
        for (User user : users) {
            userList.add(user);
        }

        Intent extraIntent = new Intent();
        extraIntent.putExtra("selectMemberSuccess", Parcels.wrap(userList));
        setResult(Activity.RESULT_OK, extraIntent);
        finish();
        inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
    }

    /**
     * With n picks, the label shows n and the strip scrolls to position n - 1 so the newest pick
     * is visible; at zero nothing changes.
     */
    private void updateCommitText(int selectedCount) {
        if (selectedCount > 0) {
            mCommit.setText(getString(R.string.file_okay_count, String.valueOf(selectedCount)));
            mResultRc.scrollToPosition(selectedCount - 1);
        }
    }
}
