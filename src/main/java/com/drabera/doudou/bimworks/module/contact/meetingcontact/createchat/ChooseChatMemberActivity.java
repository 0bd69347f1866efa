/*
 * Lets the user gather chat members from several pickers, then opens a one-to-one chat or creates
 * a group room. The start intent carries preselected users, an optional title and, for
 * createGroupIntent only, a prepared room request. initFromIntent uses these to seed the selection
 * and the locked set, which always includes the current user. Sub-pickers return with request
 * codes 1001 to 1005, and onActivityResult either adopts their picks or finishes at once. Commit
 * runs showSearchMode, which hands the request to the presenter. onRoomCreated or showLoadError
 * then makes commit clickable again.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.treepick.ColleaguesTreesPickActivity;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.SearchChooseTeamMember;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber.MeetingPhoneNumberActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.MeetingPhoneContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberActivity;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomMeta;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class ChooseChatMemberActivity extends MeetingContactActivity implements ChooseChartMemberContract.View {

    /**
     * Null unless the activity was started via createGroupIntent. showSearchMode builds one from
     * the picks when it is null or has no meta.
     */
    private RoomRequestData roomRequestData;
    private String groupId;
    private ChooseChatMemberPresenter chatPresenter;
    private List<User> preselectedUsers;
    private String chatTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
        // Set after initFromIntent, so it is already true by the time any picker is opened.
        createCurrentPage = true;
    }

    public void initFromIntent() {
        // Only createGroupIntent adds "groupData". Starting with a bare createIntent leaves this
        // null, which showSearchMode treats like a request without meta.
        roomRequestData = Parcels.unwrap(getIntent().getParcelableExtra("groupData"));
        groupId = getIntent().getStringExtra("groupId");
        // A missing extra becomes an empty list, so the addAll below always gets a list.
        preselectedUsers = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUser"));
        if (preselectedUsers == null) {
            preselectedUsers = new ArrayList<>();
        }
        selectedUsers.clear();
        selectedUsers.addAll(preselectedUsers);
        userBinder.setSelectedUsers(selectedUsers);

        // The current user is added to the locked set once; the check keeps the user from being
        // listed twice.
        if (!hasSelfInList(notRemoveUsers)) {
            notRemoveUsers.add(AppManager.getInstance().getUser());
        }
        userBinder.setPresetUsers(notRemoveUsers);
        resultBinder.setSelectedUsers(selectedUsers);

        chatTitle = getIntent().getStringExtra("title");
        chatPresenter = new ChooseChatMemberPresenter(this);
        if (!TextUtils.isEmpty(chatTitle)) {
            mTitle.setText(chatTitle);
        }
        updateSearchLayout();
    }

    public static void start(Activity activity, List<User> existUsers,
                             String roomTag, String description, RoomMeta meta, String title) {
        // Starts with startActivity, so no result comes back to this caller.
        activity.startActivity(createGroupIntent(activity, existUsers, roomTag, description, meta, title));
    }

    /**
     * The room request gets every user in existUsers as members, but only the subset
     * TeamUtil.filterValidUsers keeps is preselected in the picker.
     */
    public static Intent createGroupIntent(Context context, List<User> existUsers, String name,
                                           String description, RoomMeta meta, String title) {
        RoomRequestData requestData = new RoomRequestData.Builder().name(name)
                .description(description)
                .members(new TeamMember(existUsers))
                .type(Room.Type.GROUP)
                .isPrivate(false)
                .meta(meta)
                .build();
        Intent intent = createIntent(context,
                TeamUtil.filterValidUsers(existUsers),
                false, title);
        intent.putExtra("groupData", Parcels.wrap(requestData));
        return intent;
    }

    /**
     * Only the preselected users, wrapped with Parceler, and the title go into the extras. The
     * room request is added solely by createGroupIntent.
     */
    public static Intent createIntent(Context context, List<User> existUsers, boolean createCurrent, String title) {
        Intent intent = new Intent(context, ChooseChatMemberActivity.class);
        intent.putExtra("hasSelectUser", Parcels.wrap(existUsers));
        intent.putExtra("title", title);
        return intent;
    }


    /**
     * This screen loads no member list, so the callback does nothing.
     */
    @Override
    public void showMembers(List<User> members) {

    }

    @Override
    public void onViewClick(View v) {
        // Commit starts chat or room creation. Back and cancel both leave via onBackPressed, and
        // the clear icon empties the search field. Clicks on the search field and search bar do
        // nothing here, and the superclass handler is not called.
        if (v == mCommit) {
            showSearchMode();
        } else if (v == mBack) {
            onBackPressed();
        } else if (v == mSearchEdt) {

        } else if (v == searchBar) {

        } else if (v == mCancle) {
            onBackPressed();
        } else if (v == mIvClean) {
            mSearchEdt.setText("");
        }
    }

    @Override
    public void onRoomCreated(Room room) {
        // showSearchMode made commit unclickable while the request ran.
        mCommit.setClickable(true);
        MessageService.notifyNewRoom(room);
        ChatActivity.launchRoomFromTeam(this, room);
        // RESULT_OK is set after the chat is opened, so a caller that used startActivityForResult
        // learns that a room was made.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showLoadError(String msg) {
        mCommit.setClickable(true);
        // The server message is appended directly after the fixed failure text.
        Toast.makeText(this,getString(R.string.create_group_chat_fail)+msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void openColleaguePicker() {
        // The title is whatever the "title" extra held, which can be null.
        ColleagueArgs args = ColleagueArgs.newBuilder()
                .hasSelectUsers(UserAndColleagueUtils.toColleagues(resultBinder.getSelectedUsers()))
                .notRemoveUsers(UserAndColleagueUtils.toColleagues(notRemoveUsers))
                .cannotSelectUsers(UserAndColleagueUtils.toColleagues(cannotSelectUsers))
                .limitCount(limitCount)
                .createCurrentPage(createCurrentPage)
                .title(chatTitle)
                .build();
        ColleagueNewPickActivity.startForResult(this, args, 1003);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-picker leaves the current selection untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<User> selectedUsers;
        boolean isCommitted;
        switch (requestCode) {
            // Phone contacts. If this page creates the chat and the picker was committed, the
            // screen finishes straight away with those phones. Otherwise they replace the
            // selection and the result panel is shown.
            case 1001:
                List<User> phones = MeetingPhoneContactActivity.getSelectedUsers(data);
                isCommitted = MeetingPhoneContactActivity.isCommitted(data);
                resultBinder.setSelectedUsers(phones);
                if (createCurrentPage && isCommitted) {
                    finishWithResult(phones, true);
                } else {
                    if (phones != null) {
                        mResultRl.setVisibility(View.VISIBLE);
                        searchBar.setVisibility(View.GONE);
                        this.selectedUsers.clear();
                        this.selectedUsers.addAll(phones);
                        refreshAllAdapters();
                        updateCommitButton(resultAdapter.getItemCount());
                    }
                }

                break;
            // Manually entered numbers replace the selection in both binders; the selectedUsers
            // field is not changed here.
            case 1002:
                List<User> addedPhones = MeetingPhoneNumberActivity.getAddedPhones(data);
                if (addedPhones != null) {
                    userBinder.setSelectedUsers(addedPhones);
                    resultBinder.setSelectedUsers(addedPhones);
                    mResultRl.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.GONE);
                    refreshAllAdapters();
                    updateCommitButton(resultAdapter.getItemCount());
                }
                break;
            // Colleague picks are converted to users. On commit, showSearchMode runs before
            // finishWithResult, so the chat or room request starts before the screen closes.
            case 1003:
                List<Colleague> members = ColleaguesTreesPickActivity.getPickedMembers(data);
                isCommitted = ColleaguesTreesPickActivity.isCommitted(data);
                if (members != null) {
                    List<User> moreUsers = UserAndColleagueUtils.toUsers(members);
                    resultBinder.setSelectedUsers(moreUsers);
                    if (createCurrentPage && isCommitted) {
                        showSearchMode();
                        finishWithResult(moreUsers, true);
                    } else {
                        this.selectedUsers.clear();
                        this.selectedUsers.addAll(moreUsers);
                        mResultRl.setVisibility(View.VISIBLE);
                        searchBar.setVisibility(View.GONE);
                        resultAdapter.notifyItemRangeChanged(0, this.selectedUsers.size());
                        refreshAllAdapters();
                        updateCommitButton(resultAdapter.getItemCount());
                    }
                }
                break;
            // A null search result becomes an empty list, so both binders are cleared rather than
            // handed null.
            case 1004:
                selectedUsers = SearchChooseTeamMember.getSelectedUsers(data);
                if (selectedUsers == null) {
                    selectedUsers = Collections.emptyList();
                }
                resultBinder.setSelectedUsers(selectedUsers);
                userBinder.setSelectedUsers(selectedUsers);
                mResultRl.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                contactAdapter.notifyDataSetChanged();
                refreshAllAdapters();
                updateCommitButton(resultAdapter.getItemCount());
                break;
            // Team member picks replace the selection; a null result clears it.
            case 1005:
                selectedUsers = TeamMemberActivity.parseResult(data);
                if (selectedUsers == null) {
                    selectedUsers = Collections.emptyList();
                }
                this.selectedUsers.clear();
                this.selectedUsers.addAll(selectedUsers);
                mResultRl.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.GONE);
                resultAdapter.notifyItemRangeChanged(0, this.selectedUsers.size());
                refreshAllAdapters();
                updateCommitButton(resultAdapter.getItemCount());
                break;
        }
    }

    /**
     * Without a prepared request with meta, the room is built from the result list. Zero picks
     * shows a toast and stops. Exactly one pick opens a direct chat with that user and closes,
     * with no room made. For picks A and B the request is built from [current user, A, B]. With
     * meta, the prepared request is kept and only its members are replaced by userBinder's
     * selection.
     */
    private void showSearchMode() {
        if (roomRequestData == null || roomRequestData.getMeta() == null) {
            List<User> selectedUsers = resultBinder.getSelectedUsers();
            if (selectedUsers == null || selectedUsers.size() <= 0) {
                Toast.makeText(this,getString(R.string.person_less_one),Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectedUsers.size() == 1) {
                ChatActivity.launchUser(this, selectedUsers.get(0));
                finish();
                return;
            }
            List<User> temp = new ArrayList<User>();
            temp.add(AppManager.getInstance().getUser());
            temp.addAll(selectedUsers);

            roomRequestData = TeamUtil.buildRoomRequest(temp);
        } else {
            roomRequestData.setMembers(new TeamMember(userBinder.getSelectedUsers()));
        }
        chatPresenter.createRoom(roomRequestData);
        // While the request is pending, further taps on commit are ignored.
        mCommit.setClickable(false);
    }

    /**
     * Matches getAccount() against each user's account. An empty list gives false.
     */
    private boolean hasSelfInList(List<User> users) {
        // TextUtils.equals also counts two null accounts as a match.
        for (User temp : users) {
            if (TextUtils.equals(AppManager.getInstance().getAccount(), temp.getAccount())) {
                return true;
            }
        }
        return false;
    }
}
