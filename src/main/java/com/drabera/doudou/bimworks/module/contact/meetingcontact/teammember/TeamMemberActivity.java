/*
 * Lets the user choose users from a paged member list and sends the choice back to the activity
 * that started it. Two MultiTypeAdapter lists work together. One is a vertical member list filled
 * page by page by TeamMemberPresenter through showMembers. The other is a horizontal strip of
 * chosen users backed by resultItems, which refreshResultItems rebuilds from the result binder's
 * selection after every add or remove. ScrollListener advances the paging state in pageIndex and
 * firstPage, and pull-to-refresh resets it. Search opens TeamMemberSearchActivity with the current
 * selection and the remaining quota, and its result replaces both selections. Confirm returns the
 * strip's users under the extra selectMemberSuccess.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MUserItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MUResultViewBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.teammembersearch.TeamMemberSearchActivity;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

public class TeamMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MUserItemBinder.OnMeetingUserClickListener, MUResultViewBinder.OnMUResultClickListener, TeamMemberContract.View{

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.team_member_contact_rc)
    RecyclerView mContactRc;
    @BindView(R.id.team_member_rf)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.team_member_result_rc)
    RecyclerView mResultRc;
    @BindView(R.id.team_member_result_rl)
    RelativeLayout mResultRl;
    @BindView(R.id.search_view)
    ImageView mSearchView;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.search_bar)
    LinearLayout searchBar;
    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;
    private MultiTypeAdapter memberAdapter;
    /**
     * This is the list handed to memberAdapter, and showMembers edits it in place and then
     * notifies the adapter.
     */
    private Items contactItems;

    private MultiTypeAdapter resultAdapter;
    /**
     * Rebuilt from resultBinder's selection by refreshResultItems. The confirm button returns the
     * adapter's copy of this list.
     */
    private Items resultItems;

    private MUserItemBinder contactBinder;
    private MUResultViewBinder resultBinder;
    /**
     * Users already chosen when the screen opened. Never null after initData.
     */
    private List<User> selectedUsers;

    private MeetingPhoneArgs args;

    /**
     * Keeps its default of -1 when no args were passed. It also feeds the search screen's quota.
     */
    private int limitCount = -1;
    /**
     * Page most recently requested. Both the first load and onRefresh use 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * True when the next showMembers call should replace the list instead of appending to it.
     * onLoadMore sets it false and onRefresh sets it true.
     */
    private boolean firstPage = true;
    /**
     * Request code for TeamMemberSearchActivity. onActivityResult handles only results that carry
     * this code.
     */
    private final int requestCode = 1008;

    private TeamMemberPresenter presenter;
    private ScrollListener scrollListener;
    private List<User> cannotSelectUsers;
    /**
     * Passed to the binders as unavailable and preset users. Both are empty lists, never null,
     * after initData.
     */
    private List<User> notRemoveUsers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_new);
        ButterKnife.bind(this);
        // initData runs first because initAdapters reads the three user lists, limitCount and the
        // two Items lists that initData sets up.
        initData();
        initViews();
        initAdapters();
    }

    /**
     * The args object travels as a Parceler wrapper under the extra key args, which initData
     * unwraps.
     */
    public static void start(Activity context, MeetingPhoneArgs meetingPhoneArgs, int requestCode) {
        Intent i = new Intent(context, TeamMemberActivity.class);
        i.putExtra("args", Parcels.wrap(meetingPhoneArgs));
        context.startActivityForResult(i, requestCode);
    }

    private void initData() {
        presenter = new TeamMemberPresenter(this);
        args = Parcels.unwrap(getIntent().getParcelableExtra("args"));
        // Each list from args may be null, so it is replaced by an empty list below. limitCount
        // keeps -1 when args itself is null.
        if (args != null) {
            selectedUsers = args.getHasSelectUsers();
            cannotSelectUsers = args.getCannotSelectUsers();
            notRemoveUsers = args.getNotRemoveUsers();
            limitCount = args.getLimitCount();
        }
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
        if (cannotSelectUsers == null) {
            cannotSelectUsers = new ArrayList<>();
        }
        if (notRemoveUsers == null) {
            notRemoveUsers = new ArrayList<>();
        }
        contactItems = new Items();
        resultItems = new Items();
        // Page 1 is requested with an empty keyword before the adapters exist. Its result is
        // written into contactItems, which is created just above.
        presenter.loadMembers(pageIndex, pageSize, "");
        showLoading();
    }

    private void initViews() {
        // These are the four views that onViewClick compares against.
        bindClicks(mBack, mCommit, mSearchView, searchBar);
        mTitle.setText(getString(R.string.team_member));
        mBack.setVisibility(View.VISIBLE);
        mCommit.setText(getString(R.string.sure));
        mCommit.setVisibility(View.VISIBLE);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initAdapters() {
        //联系人Adapter初始化
        memberAdapter = new MultiTypeAdapter();
        contactBinder = new MUserItemBinder(memberAdapter);
        memberAdapter.register(User.class, contactBinder);
        memberAdapter.setItems(contactItems);
        // A copy: a tapped row adds to this binder's list and onUserSelected adds to the result
        // binder's, so one list shared by both would hold each pick twice.
        contactBinder.setSelectedUsers(new ArrayList<>(selectedUsers));
        contactBinder.setPresetUsers(notRemoveUsers);
        contactBinder.setUnavailableUsers(cannotSelectUsers);
        contactBinder.setMaxSelectCount(limitCount);
        contactItems.clear();
        memberAdapter.setItems(contactItems);
        contactBinder.setOnMeetingUserClickListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mContactRc.setAdapter(memberAdapter);
        mContactRc.setLayoutManager(linearLayoutManager);
        //滑动监听
        scrollListener = new ScrollListener(linearLayoutManager);
        scrollListener.setHasMore(true);
        scrollListener.setCurrentPage(pageIndex);
        scrollListener.resetState();
        mContactRc.addOnScrollListener(scrollListener);
        //选中内容Adapter初始化
        resultAdapter = new MultiTypeAdapter();
        resultBinder = new MUResultViewBinder(resultAdapter);
        resultAdapter.register(User.class, resultBinder);
        // The result binder gets the original selectedUsers list, while the contact binder got a
        // copy above.
        resultBinder.setSelectedUsers(selectedUsers);
        resultBinder.setDisabledUsers(notRemoveUsers);
        resultItems.clear();
        resultItems.addAll(selectedUsers);
        resultAdapter.setItems(resultItems);
        resultBinder.setOnMUResultClickListener(this);
        LinearLayoutManager resultLM = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mResultRc.setAdapter(resultAdapter);
        mResultRc.setLayoutManager(resultLM);
        // Preselected users appear in the strip at once, and the strip then takes the search bar's
        // place.
        if(resultAdapter.getItemCount() > 0){
            mResultRl.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        } else if (view == mCommit) {
            // An empty strip returns a fresh empty list. Otherwise the adapter's items are passed
            // on as a raw List, and returnResult copies them.
            if (resultAdapter.getItems().size() == 0) {
                returnResult(new ArrayList<User>());
            } else {
                returnResult((List) resultAdapter.getItems());
            }
        } else if (view == mSearchView || view == searchBar) {
            int cbs = contactBinder.getSelectedUsers().size();
            int ras = resultAdapter.getItemCount();
            // The quota is limitCount minus the users in the strip plus the users in the contact
            // binder's selection. For example, limitCount 10 with 4 in the strip and 4 in the
            // contact selection gives 10. With limitCount -1 and nothing selected it gives -1.
            int selectSize = limitCount - ras + cbs;
            TeamMemberSearchActivity.start(this, MeetingPhoneArgs.newBuilder()
                    .hasSelectUsers(resultBinder.getSelectedUsers())
                    .cannotSelectUsers(cannotSelectUsers)
                    .notRemoveUsers(notRemoveUsers)
                    .limitCount(selectSize).build(), requestCode);
        }
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    /**
     * The presenter calls this when a load completes or fails, and its error handler calls it
     * again. It dismisses the loading indicator shown in initData.
     */
    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showMembers(List<User> members, boolean hasMore) {
        // Stops the pull-to-refresh spinner whether the load came from a swipe, from paging or
        // from the first request.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // An empty first page shows the empty view and returns before it touches contactItems or
        // the scroll listener's hasMore flag.
        if (firstPage && members.isEmpty()) {
            //Empty view
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        // A first page, either the initial load or a refresh, replaces the rows. Later pages are
        // appended.
        if (firstPage) {
            contactItems.clear();
            contactItems.addAll(members);
            memberAdapter.notifyDataSetChanged();
        } else {
            contactItems.addAll(members);
            memberAdapter.notifyDataSetChanged();
        }
        // hasMore comes from the presenter's check that limit × page is less than total, and tells
        // the scroll listener whether to keep requesting pages.
        scrollListener.setHasMore(hasMore);
    }

    @Override
    public void onLoadError() {
        // After a failure the empty view shows only when the list has no rows, so an error while
        // paging keeps the existing rows visible.
        mRefreshLayout.setRefreshing(false);
        if (memberAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResultUserRemoved(User user) {
        // Removing a chip from the strip drops the user from both binders, then rebuilds the strip
        // and updates the confirm label.
        contactBinder.removeUser(user);
        resultBinder.removeSelectedUser(user);
        refreshResultItems();
        updateSelectedCount(resultAdapter.getItemCount());
    }

    @Override
    public void onUserSelected(User user) {
        // Only the result side is updated here. The strip is shown at once, and
        // updateSelectedCount then sets the count label and scrolls to the last chip.
        resultBinder.addSelectedUser(user);
        mResultRl.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.GONE);
        refreshResultItems();
        updateSelectedCount(resultAdapter.getItemCount());
    }

    @Override
    public void onUserDeselected(User user) {
        // Both binders drop the user so their selections stay in step before the strip is rebuilt.
        resultBinder.removeSelectedUser(user);
        contactBinder.removeUser(user);
        refreshResultItems();
        updateSelectedCount(resultAdapter.getItemCount());
    }

    /**
     * Rebuilds the strip from resultBinder's selection. It also redraws the member list so its
     * rows rebind against the changed selections.
     */
    private void refreshResultItems() {
        resultItems.clear();
        resultItems.addAll(resultBinder.getSelectedUsers());
        resultAdapter.notifyDataSetChanged();

        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Turns reaching the end of the list into the next page request. Setting firstPage to false
     * makes showMembers append.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            firstPage = false;
            // If the listener reports the page already requested, the next one is asked for.
            // Otherwise the listener's page number is used. For example, pageIndex 1 with page 1
            // requests page 2, and pageIndex 2 with page 3 requests page 3.
            if (page == pageIndex) {
                pageIndex++;
            } else {
                pageIndex = page;
            }
            presenter.loadMembers(pageIndex, pageSize, "");
        }
    }

    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        // Setting firstPage makes the response replace the rows. Resetting pageIndex and the
        // listener's counters makes paging start again from page 1.
        firstPage = true;
        pageIndex = 1;
        scrollListener.setCurrentPage(pageIndex);
        scrollListener.resetState();
        presenter.loadMembers(pageIndex, pageSize, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with this activity's request code is used. A null user list leaves
        // every selection as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                List<User> result = TeamMemberSearchActivity.getSelectedUsers(data);
                if (result != null) {
                    // The search result replaces the selection entirely. The strip and
                    // resultBinder get the returned list, and the contact binder gets its own
                    // copy, as in initAdapters.
                    resultItems.clear();
                    resultItems.addAll(result);
                    contactBinder.setSelectedUsers(new ArrayList<>(result));
                    resultBinder.setSelectedUsers(result);
                    resultAdapter.setItems(resultItems);
                    memberAdapter.notifyDataSetChanged();
                    resultAdapter.notifyDataSetChanged();
                    updateSelectedCount(resultAdapter.getItemCount());
                }
            }
        }
    }

    /**
     * 从返回的Intent中取出选择结果
     */
    public static List<User> parseResult(Intent data) {
        // Reads the list that returnResult stores under selectMemberSuccess from the intent given
        // to the caller's onActivityResult.
        return Parcels.unwrap(data.getParcelableExtra("selectMemberSuccess"));
    }

    public void returnResult(List<User> result) {
        // A null list returns without setting a result or finishing. Otherwise the users are
        // copied into a new ArrayList before wrapping, so the returned list is separate from
        // resultItems.
        if (result == null) {
            return;
        }
        List<User> selUsers = new ArrayList<>();
        for (User user : result) {
            selUsers.add(user);
        }

        Intent i = new Intent();
        i.putExtra("selectMemberSuccess", Parcels.wrap(selUsers));
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void updateSelectedCount(int count) {
        // With at least one pick, the confirm label shows the count and the strip replaces the
        // search bar, scrolled to the newest chip at count - 1. With none, the plain label and the
        // search bar come back.
        if (count > 0) {
            mCommit.setText(getString(R.string.file_okay_count, String.valueOf(count)));
            mResultRl.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            mResultRc.scrollToPosition(count - 1);
        } else {
            mResultRl.setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure));
        }

    }
}
