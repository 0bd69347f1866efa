/*
 * Lets the user pick members of a team from a lettered contact list, showing the picks in a
 * horizontal strip and returning them to the caller. onCreate binds views, creates the presenter,
 * reads the intent extras (which asks the presenter to load members) and then builds the adapters;
 * the presenter's showMembers callback fills the contact list. Selection callbacks from both
 * adapters keep the strip, the commit button label and the select-all flag in step, and a search
 * screen started with request code 1 can replace the selection. The commit button returns the
 * members and the select-all flag in the result intent.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ContactDiscussionGroupActivity extends BaseActivity implements
        ContactDiscussionGroupAdapter.RcItemClickListener, DiscussionGroupContract.View,
        DiscussionSelectMemberAdapter.DiscussionOnitemListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.contacts_rc)
    RecyclerView mContactsRc;
    @BindView(R.id.select_member)
    RecyclerView mSelectorRc;
    @BindView(R.id.contacts_side_bar)
    SideBar mSideBar;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.result_rl)
    View mResultView;
    @BindView(R.id.search_view)
    ImageView mSearchView;
    @BindView(R.id.search_bar)
    View searchBar;

    private ContactDiscussionGroupAdapter contactAdapter;
    private DiscussionSelectMemberAdapter selectorAdapter;
    private DiscussionGroupPresenter presenter;
    private List<User> displayUsers;

    private List<User> selectedUsers;
    private List<User> cantSelectUsers;
    private List<User> cantRemoveUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disussion_group_contact);
        ButterKnife.bind(this);
        presenter = new DiscussionGroupPresenter(this);
        // Must run before initViews, which reads the title and cantRemoveUsers set here.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        bindClicks(mCommit, mResultView, searchBar, mSearchView, mBack);
        // A null or empty title extra falls back to the add_member string.
        mTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.add_member) : title);
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        contactAdapter = new ContactDiscussionGroupAdapter(this);
        selectorAdapter = new DiscussionSelectMemberAdapter(this);
        mContactsRc.setAdapter(contactAdapter);
        mSelectorRc.setAdapter(selectorAdapter);
        mContactsRc.setLayoutManager(new LinearLayoutManager(this));
        mSelectorRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSideBar.setOnTouchingLetterChangedListener(this);
        mRefreshLayout.setEnabled(false);
        contactAdapter.setItemClickListener(this);
        displayUsers = new ArrayList<>();
        selectorAdapter.setItemListener(this);
        // Members that may not be removed are passed to the strip as excluded users.
        selectorAdapter.setExcludedUsers(cantRemoveUsers);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Starts at 0, so with no adapter yet the list scrolls to the top.
        int position = 0;
        if (contactAdapter != null)
            position = contactAdapter.findPositionByChar(s.charAt(0));

        if (position != -1) {
            mContactsRc.scrollToPosition(position);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) mContactsRc.getLayoutManager();
            // Unlike scrollToPosition alone, this puts the matched row flush at the top, e.g. the
            // first contact under C rather than merely somewhere on screen.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        } else if (s.contains("#")) {
            mContactsRc.scrollToPosition(0);
        }
    }

    @Override
    public void onSelectAll(List<User> users) {
        selectorAdapter.setMembers(users);
        updateCommitButton(users.size());
        // Scrolls the strip to its last member so the newest pick is visible.
        mSelectorRc.scrollToPosition(selectorAdapter.getItemCount() - 1);
        // Toggles the adapter's select-all flag: a set flag is cleared, a clear one is set.
        if (contactAdapter.isSelectAll()) {
            contactAdapter.setSelectAll(false);
        } else {
            contactAdapter.setSelectAll(true);
        }
    }

    @Override
    public void onItemSelected(View view, int position, User user) {
        selectorAdapter.addMember(user);
        contactAdapter.refreshUser(user, position);
        mSelectorRc.scrollToPosition(selectorAdapter.getItemCount() - 1);
        updateCommitButton(selectorAdapter.getItemCount());
        // Recomputed after each pick, so select-all turns on once the counts in isAllSelected
        // match.
        contactAdapter.setSelectAll(isAllSelected());
    }

    @Override
    public void onItemDeselected(View view, int position, User user) {
        selectorAdapter.removeMember(user);
        contactAdapter.refreshUser(user, position);
        mSelectorRc.scrollToPosition(selectorAdapter.getItemCount() - 1);
        updateCommitButton(selectorAdapter.getItemCount());
        // Any deselection clears both select-all flags.
        pendingSelectAll = false;
        contactAdapter.setSelectAll(false);
    }

    @Override
    public void showMembers(List<User> users) {
        displayUsers.clear();
        // The current user is always filtered out first; with includeMe it is then appended once
        // at the end, e.g. 8 loaded users including self become 7, or 8 with self last.
        if (!includeMe) {
            displayUsers.addAll(excludeSelf(users));
        } else {
            displayUsers.addAll(excludeSelf(users));
            displayUsers.add(AppManager.getInstance().getUser());
        }
        if (selectedUsers != null) {
            selectorAdapter.setMembers(selectedUsers);
        }
        contactAdapter.setExcludedUsers(cantSelectUsers);
        contactAdapter.setCheckedUsers(cantRemoveUsers);
        contactAdapter.setSelectedUsers(selectedUsers);
        contactAdapter.setUsers(displayUsers);
        // limitCount is 0 when the caller sent no limitCount extra.
        contactAdapter.setMaxCount(limitCount);
        updateCommitButton(selectorAdapter.getItemCount());
        contactAdapter.setSelectAll(isAllSelected());
    }

    @Override
    public void onViewClick(View target) {
        super.onViewClick(target);
        if (target == mCommit) {
            submitSelection();
        } else if (target == searchBar || target == mSearchView) {
            // Request code 1 is the one onActivityResult accepts; the current strip members, both
            // exclusion lists and the displayed users go to the search screen.
            SearchChooseTeamMember.startFromActivity(this, selectorAdapter.getMembers(),
                    cantRemoveUsers,
                    cantSelectUsers,
                    1
                    , displayUsers,
                    false,
                    SearchChooseTeamMember.class.getSimpleName(),
                    0
            );
        } else if (target == mBack) {
            finish();
        }
    }

    public void submitSelection() {
        Intent intent = new Intent();
        // The extra keys must stay spelled exactly as here, since a reader has to use the same
        // strings.
        intent.putExtra("Memebers", Parcels.wrap(selectorAdapter.getMembers()));
        intent.putExtra("isSelctAll", contactAdapter.isSelectAll());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void readIntentExtras() {
        // Any of the three lists left out of the intent becomes an empty list below, so later
        // code, such as the clear in onActivityResult, never meets null.
        selectedUsers = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUser"));
        cantSelectUsers = Parcels.unwrap(getIntent().getParcelableExtra("cantNotSelectUsers"));
        cantRemoveUsers = Parcels.unwrap(getIntent().getParcelableExtra("cantNotRemoveUsers"));
        // A missing extra gives null here, replacing the empty-string default; only null skips
        // loading, so an empty id still goes to the presenter.
        teamId = getIntent().getStringExtra("teamId");
        limitCount = getIntent().getIntExtra("limitCount", 0);
        includeMe = getIntent().getBooleanExtra("isIncludeMe", false);
        title = getIntent().getStringExtra("title");
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }

        if (cantRemoveUsers == null) {
            cantRemoveUsers = new ArrayList<>();
        }

        if (cantSelectUsers == null) {
            cantSelectUsers = new ArrayList<>();
        }

        if (teamId == null) {
            // Without a team id the user sees a toast and no members are loaded, so the list stays
            // empty.
            Toast.makeText(this, getString(R.string.team_id_not_null), Toast.LENGTH_SHORT).show();
        } else {
            presenter.loadGroupMembers(teamId);
        }
    }

    private List<User> excludeSelf(List<User> users) {
        // Builds a new list, leaving the input untouched; TextUtils.equals treats two null
        // accounts as equal, so a user with no account is dropped when the current user also has
        // none.
        List<User> result = new ArrayList<>();
        for (User one : users) {
            if (!TextUtils.equals(one.getAccount(), AppManager.getInstance().getUser().getAccount())) {
                result.add(one);
            }
        }
        return result;
    }

    @Override
    public void onItemClick(User user, int position) {
        // Deselects the user's contact row and clears select-all; the label uses the strip's
        // current count.
        contactAdapter.deselectUser(user, position);
        updateCommitButton(selectorAdapter.getItemCount());
        contactAdapter.setSelectAll(false);
    }

    private void updateCommitButton(int selectedSize) {
        // Visibility follows the strip's own count while the label shows the selectedSize
        // argument, e.g. 3 gives the sure text followed by (3); the strip and the search bar
        // replace each other.
        if (selectorAdapter.getItemCount() > 0) {
            mResultView.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            mCommit.setText(getString(R.string.sure) + "(" + selectedSize + ")");
        } else {
            mCommit.setText(getString(R.string.sure));
            mResultView.setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful search result with request code 1 is applied; a null list leaves
            // the selection unchanged.
            if (requestCode == 1) {
                List<User> selectedUsers = SearchChooseTeamMember.getSelectedUsers(data);
                if (selectedUsers != null) {
                    // Replaces the contents of the existing selectedUsers list in place rather
                    // than swapping in the returned list.
                    this.selectedUsers.clear();
                    this.selectedUsers.addAll(selectedUsers);
                    selectorAdapter.setMembers(this.selectedUsers);
                    contactAdapter.setSelectedUsers(this.selectedUsers);
                    contactAdapter.notifyDataSetChanged();
                    updateCommitButton(this.selectedUsers.size());
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * Overwritten by readIntentExtras, which may set it to null.
     */
    private String teamId = "";
    private boolean includeMe = false;
    private String title;
    private boolean pendingSelectAll = false;
    private int limitCount = 0;

    private boolean isAllSelected() {
        if (!includeMe) {
            // Without includeMe the strip must hold one more member than the display list, e.g. 6
            // members against 5 displayed users; with includeMe the counts must be equal.
            return selectorAdapter.getItemCount() - 1 == displayUsers.size();
        }
        return selectorAdapter.getItemCount() == displayUsers.size();
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }
}
