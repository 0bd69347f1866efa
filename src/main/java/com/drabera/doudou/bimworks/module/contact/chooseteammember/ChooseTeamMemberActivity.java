/*
 * Runs a member picker that shows the user's contacts, lets the user select and deselect them in a
 * list and a horizontal strip, and either returns the selection to the caller or uses it to start
 * a one-to-one chat or create a group room. The presenter loads contacts into showUsers; when a
 * group id is given it then fetches existing members into showSelectedUsers, which makes them
 * selected and unremovable. The colleague tree and search screens are started with request codes 2
 * and 3, and their results replace the selection in onActivityResult. Contact phone reading goes
 * through the permission dispatcher before loadContactPhones runs.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.PhoneNumber;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.treepick.ColleaguesTreesPickActivity;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Paired with ChooseTeamMemberActivityPermissionsDispatcher, which routes the contacts permission
 * result to loadContactPhones or onContactPermissionDenied.
 */
@RuntimePermissions
public class ChooseTeamMemberActivity extends BaseActivity implements TeamChooseMemberAdapter.RcItemClickListener, TeamChooseMemberContract.View, TeamSelectMemberAdapter.TeamSlectOnitemListener {
    @BindView(R.id.choose_contact_member)
    RecyclerView mContactsRc;
    @BindView(R.id.search_bar)
    View mSearchBar;
    @BindView(R.id.team_choose_result)
    RecyclerView mSelectorRc;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.team_member_fail)
    TextView mTeamMemberFail;
    @BindView(R.id.search_view)
    ImageView mSearchView;
    @BindView(R.id.result_rl)
    View resultRl;

    private TeamChooseMemberAdapter contactsAdapter;
    private TeamSelectMemberAdapter selectedAdapter;
    /**
     * Selected users whose type is "AD" in any letter case, filled by splitSelectedUsers before
     * the colleague tree is opened.
     */
    private List<User> adUsers;
    /**
     * Selected users with a non-empty type other than "AD"; they are kept when the tree pick
     * result replaces the selection.
     */
    private List<User> otherUsers;
    /**
     * Users that stay selected and cannot be removed; for an existing group these are its current
     * members.
     */
    private List<User> notRemoveUsers;
    /**
     * Current selection; always non-null after initData, so showUsers and showSelectedUsers can
     * read its size without a null check.
     */
    private List<User> hasSelectUsers;
    private List<User> displayUsers;
    /**
     * Users shown but locked against selection; passed to the contacts adapter and to the tree and
     * search screens.
     */
    private List<User> cantNotSelectUsers;
    /**
     * When null, Commit only returns the selection to the caller; otherwise Commit creates a chat
     * or room.
     */
    private RoomRequestData groupData;
    /**
     * Empty means a new group is being built; non-empty makes showUsers ask the presenter for that
     * group's existing members.
     */
    private String groupId;
    /**
     * Returns the users to the caller under the "selectSuccess" extra, wrapped with Parceler.
     */
    public void finishWithUsers(List<User> users) {
        Intent intent = new Intent();
        intent.putExtra("selectSuccess", Parcels.wrap(users));
        setResult(RESULT_OK, intent);
        finish();
    }

    private final int modeOne = 1;
    private final int modeTwo = 2;
    /**
     * Request code of the search screen; the tree picker is started with the literal 2, which
     * matches modeTwo.
     */
    private final int modeThree = 3;
    private boolean includeMe = false;
    private TeamChooseMemberPresenter presenter;
    /**
     * Overwritten by initData with the "limitCount" extra, which defaults to -1; values of 0 or
     * less mean no limit is computed for the tree picker.
     */
    private int limitCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_choose);
        presenter = new TeamChooseMemberPresenter(this);
        presenter.loadContacts();
        ButterKnife.bind(this);
        // initData must run before initViews, because initViews hands cantNotSelectUsers and
        // limitCount to the contacts adapter.
        initData();
        initViews();
    }

    private void initViews() {
        mTitle.setText(getString(R.string.add_member));
        bindClicks(mBack, mCommit, mSearchBar, mSearchView);
        mCommit.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        boolean isAdmin = AppManager.getInstance().isAd();
        if (isAdmin) {
            contactsAdapter = new TeamChooseMemberAdapter(this, true);
        } else {
            contactsAdapter = new TeamChooseMemberAdapter(this, false);
        }
        selectedAdapter = new TeamSelectMemberAdapter(this);
        mContactsRc.setAdapter(contactsAdapter);
        mSelectorRc.setAdapter( selectedAdapter);
        mContactsRc.setLayoutManager( new LinearLayoutManager(this));
        mSelectorRc.setLayoutManager( new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        contactsAdapter.setItemClickListener(this);
        selectedAdapter.setOnItemListener(this);
        contactsAdapter.setLockedUsers(cantNotSelectUsers);
        contactsAdapter.setMaxSelectCount(limitCount);
    }

    @Override
    public void onHeaderClick() {
        // Splits the current strip into AD and other users, then sends only the AD users to the
        // tree as its preselection. Example: limit 10 with 4 selected, 2 of them AD, gives 10 - 4
        // + 2 = 8 colleagues allowed in the tree, because the 2 non-AD users stay counted.
        if (hasSelectUsers != null) {
            splitSelectedUsers(selectedAdapter.getUsers());
            if (cantNotSelectUsers == null) {
                cantNotSelectUsers = new ArrayList<>();
            }
            List<Colleague> colleagues = UserAndColleagueUtils.toColleagues(adUsers);
            int limit = -1;
            if (limitCount > 0) {
                limit = limitCount - selectedAdapter.getItemCount() + colleagues.size();
            }
            ColleaguesTreesPickActivity.startForResult(this, colleagues,
                    UserAndColleagueUtils.toColleagues(notRemoveUsers),
                    UserAndColleagueUtils.toColleagues(cantNotSelectUsers), limit, includeMe, 2);
        }
    }

    @Override
    public void onUserSelected(View v, int p, final User user) {
        // Adds the user to the strip, redraws that row, scrolls to the newest entry and updates
        // the Commit label.
        selectedAdapter.addUser(user);
        contactsAdapter.refreshUserItem(user);
        mSelectorRc.scrollToPosition(selectedAdapter.getItemCount() - 1);
        mSelectorRc.setVisibility(View.VISIBLE);
        updateSelectedCount(selectedAdapter.getItemCount());
    }

    @Override
    public void onUserDeselected(View v, int p, User user) {
        selectedAdapter.removeUser(user);
        contactsAdapter.refreshUserItem(user);
        mSelectorRc.scrollToPosition(selectedAdapter.getItemCount() - 1);
        updateSelectedCount(selectedAdapter.getItemCount());
    }

    @Override
    public void showUsers(List<User> users) {
        // Rebuilt on every load; the current user is filtered out first and then appended once at
        // the end when includeMe is set.
        displayUsers = new ArrayList<>();
        if (includeMe) {
            displayUsers.addAll(filterUsers(users));
            displayUsers.add(AppManager.getInstance().getUser());
        } else {
            displayUsers.addAll(filterUsers(users));
        }
        contactsAdapter.updateUsersWithExisting(displayUsers, hasSelectUsers, notRemoveUsers);
        // New group: the selection passed in the intent is shown at once. Existing group: the
        // strip waits for showSelectedUsers.
        if (TextUtils.isEmpty(groupId)) {//新建群
            if (hasSelectUsers != null && hasSelectUsers.size() > 0) {
                selectedAdapter.setUsers(hasSelectUsers);
                selectedAdapter.setSelectedUsers(notRemoveUsers);
            }
            updateSelectedCount(hasSelectUsers.size());
        } else {//更新群
            presenter.searchContacts(groupId);
        }
    }

    //筛选掉自己 和 机器人
    private List<User> filterUsers(List<User> users) {
        List<User> unPartTimes = new ArrayList<>();
        for (User user : users) {
            if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount()) && !user.isRobot()) {
                unPartTimes.add(user);
            }
        }
        return unPartTimes;
    }

    @Override
    public void showRoomInfo(Room room) {
        // Re-enables Commit, which was disabled while createRoom ran, then opens the new room's
        // chat and finishes with RESULT_OK and no data.
        mCommit.setClickable(true);
        MessageService.notifyNewRoom(room);
        ChatActivity.launchRoom(this, room);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showHint(String t) {
        // Re-enables Commit so the user can retry after the room could not be created.
        mCommit.setClickable(true);
        Toast.makeText(this, getString(R.string.create_group_chat_fail) + t, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectedUsers(List<User> data) {
        mTeamMemberFail.setVisibility(View.GONE);
        hasSelectUsers.clear();
        hasSelectUsers.addAll(data);
        notRemoveUsers.clear();
        notRemoveUsers.addAll(data);
        contactsAdapter.updateUsersWithExisting(displayUsers, hasSelectUsers, notRemoveUsers);
        if (hasSelectUsers != null && hasSelectUsers.size() > 0) {
            selectedAdapter.setUsers(hasSelectUsers);
            selectedAdapter.setSelectedUsers(notRemoveUsers);
        }
        updateSelectedCount(hasSelectUsers.size());
    }

    @Override
    public void showMessage(String t) {
        // Shows the failure label; the message text itself is not displayed.
        mTeamMemberFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTitle(String t) {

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
    public void onViewClick(View v) {
        if (v == mBack) {
            finish();
        } else if (v == mCommit) {
            // Without groupData the screen only returns its selection. With groupData but no meta,
            // one user opens a direct chat, two or more build a room request that includes the
            // current user, and zero shows a hint. With meta, the selected users become the room's
            // members.
            if (groupData == null) {
                finishWithUsers(selectedAdapter.getUsers());
            } else {
                if (groupData.getMeta() == null) {
                    List<User> users = selectedAdapter.getUsers();
                    if (users != null && users.size() > 0) {
                        if (users.size() == 1) {
                            User user = users.get(0);
                            ChatActivity.launchUser(this, user);
                            finish();
                            return;
                        } else {
                            List<User> chatUsers = new ArrayList<>();
                            chatUsers.add(AppManager.getInstance().getUser());
                            chatUsers.addAll(users);
                            groupData = TeamUtil.buildRoomRequest(chatUsers);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.person_less_one), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    groupData.setMembers(new TeamMember(selectedAdapter.getUsers()));
                }
                presenter.createRoom(groupData);
                // Blocks double submission until showRoomInfo or showHint re-enables it.
                mCommit.setClickable(false);
            }
        } else if (v == mSearchBar || v == mSearchView) {
            // The search screen gets the same selection, locked and unremovable lists and limit;
            // its result comes back under modeThree.
            SearchChooseTeamMember.startFromActivity(this, hasSelectUsers, notRemoveUsers, cantNotSelectUsers, modeThree, null, false, null, limitCount);
        }
    }

    /**
     * Reads the launch extras, replacing missing lists with empty ones so later code can clear and
     * add to them.
     */
    public void initData() {
        adUsers = new ArrayList<>();
        otherUsers = new ArrayList<>();
        hasSelectUsers = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUser"));
        if (hasSelectUsers == null) {
            hasSelectUsers = new ArrayList<>();
        }
        notRemoveUsers = Parcels.unwrap(getIntent().getParcelableExtra("notRemoveUser"));
        if (notRemoveUsers == null) {
            notRemoveUsers = new ArrayList<>();
        }
        cantNotSelectUsers = Parcels.unwrap(getIntent().getParcelableExtra("cantNotSelectUsers"));
        if (cantNotSelectUsers == null) {
            cantNotSelectUsers = new ArrayList<>();
        }
        includeMe = getIntent().getBooleanExtra("isIncludeMe", false);
        groupData = Parcels.unwrap(getIntent().getParcelableExtra("groupData"));
        groupId = getIntent().getStringExtra("groupId");
        limitCount  = getIntent().getIntExtra("limitCount", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled tree or search screen leaves the selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
           case modeTwo:
                // The new selection is the non-AD users from splitSelectedUsers plus the picked
                // colleagues. Users with an empty type were put in neither list, so they are not
                // carried over.
                List<Colleague> colleagues = ColleaguesTreesPickActivity.getPickedMembers(data);
                hasSelectUsers.clear();
                hasSelectUsers.addAll(otherUsers);
                hasSelectUsers.addAll(UserAndColleagueUtils.toUsers(colleagues));
                contactsAdapter.updateUsers(displayUsers, hasSelectUsers);
                selectedAdapter.setUsers(hasSelectUsers);
                updateSelectedCount(hasSelectUsers.size());
                break;
            case modeThree:
                // Replaces the list reference instead of filling the existing list, so
                // notRemoveUsers and other holders of the old list are not affected.
                hasSelectUsers = SearchChooseTeamMember.getSelectedUsers(data);
                selectedAdapter.setUsers(hasSelectUsers);
                contactsAdapter.updateUsers(displayUsers, hasSelectUsers);
                updateSelectedCount(hasSelectUsers.size());
                break;
        }
    }

    private void splitSelectedUsers(List<User> users) {
        adUsers.clear();
        otherUsers.clear();
        for (User user : users) {
            // A user with an empty type goes into neither list.
            if (!TextUtils.isEmpty(user.getType())) {
                if (TextUtils.equals(user.getType().toUpperCase(), "AD")) {
                    adUsers.add(user);
                } else {
                    otherUsers.add(user);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChooseTeamMemberActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds one User per phone number, so a contact with three numbers yields three entries and a
     * contact with none yields nothing.
     */
    public List<User> getContactUsers() {
        List<Contact> contactList = Contacts.getQuery().find();
        List<User> phoneNumbers = new ArrayList<>();
        for (Contact contact : contactList) {
            List<User> phones = new ArrayList<>();
            for (PhoneNumber phoneNumber : contact.getPhoneNumbers()) {
                User user = new User();
                user.setPhone(phoneNumber.getNumber());
                user.setName(contact.getDisplayName());
                user.setAvatarUrl(contact.getPhotoUri());
                phones.add(user);
            }
            phoneNumbers.addAll(phones);
        }
        return phoneNumbers;
    }

    public List<String> getContactPhones() {
        List<String> phones = new ArrayList<>();
        List<User> phoneNumbers = getContactUsers();
        for (User user : phoneNumbers) {
            // Removes only plain spaces from each number before matching; other separators stay.
            phones.add(user.getPhone().replaceAll(" ", ""));
        }
        return phones;
    }

    @NeedsPermission({"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"})
    public void loadContactPhones() {
        List<String> phones = getContactPhones();
        presenter.matchPhoneContacts(phones);
    }

    @OnPermissionDenied({"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"})
    public void onContactPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(final User user, int position) {
        // A tap in the strip deselects through the contacts adapter; the count is then read back
        // from the strip.
        contactsAdapter.deselectUser( user, position);
        updateSelectedCount(selectedAdapter.getItemCount());
    }

    private void updateSelectedCount(int count) {
        // A count above zero shows the strip and hides the search bar, and Commit shows the count,
        // e.g. 3 selected gives file_okay_count filled with "3". At zero the strip hides and
        // Commit shows the plain label.
        if (count > 0) {
            mCommit.setText(getString(R.string.file_okay_count, String.valueOf(count)));
            resultRl.setVisibility(View.VISIBLE);
            mSearchBar.setVisibility(View.GONE);
        } else {
            resultRl.setVisibility(View.GONE);
            mSearchBar.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure));
        }
    }
}
