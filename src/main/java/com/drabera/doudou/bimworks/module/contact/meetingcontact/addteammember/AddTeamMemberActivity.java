/*
 * Lets the user add people to an existing discussion group. On creation it asks
 * AddTeamMemberPresenter for the group's current members, which come back through showMembers.
 * Those members are shown as chosen but locked, so they can't be removed. On commit the screen
 * finishes with the picked users. buildResultIntent also puts the original member list into the
 * result, and the caller reads it back with getOriginTeamMembers. start launches the screen from a
 * Fragment for a result.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.List;

import org.parceler.Parcels;

public class AddTeamMemberActivity
        extends MeetingContactActivity implements AddTeamMemberContract.View {

    /**
     * Group id read from the "groupId" extra written by start; it is passed unchanged to
     * loadMembers.
     */
    private String groupId;
    private AddTeamMemberPresenter memberPresenter;
    /**
     * Members last delivered to showMembers. It stays null if the loaded list was empty, and then
     * buildResultIntent adds no origin extra.
     */
    private List<User> originTeamMembers;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
    }

    public void initFromIntent() {
        // The flag is set before the load starts. openColleaguePicker later forwards it to the
        // colleague picker.
        createCurrentPage = true;
        groupId = getIntent().getStringExtra("groupId");
        memberPresenter = new AddTeamMemberPresenter(this);
        // The answer is delivered asynchronously to showMembers on success, or to showLoadError on
        // failure.
        memberPresenter.loadMembers(groupId);
    }

    @Override
    public void onViewClick(View v) {
        // Commit finishes with the picked users. The isCommitted value passed here has no effect,
        // because buildResultIntent always forwards false.
        if (v == mCommit) {
            CollectionApiUtil.reportEvent("click_mes-chatsetadd");
            List<User> selectedUsers = resultBinder.getSelectedUsers();
            finishWithResult(selectedUsers, false);
        }
        // The superclass handler runs for every click, including the commit handled above.
        super.onViewClick(v);
    }


    @Override
    public void showMembers(List<User> members) {
        // Loaded members replace any earlier locked set. They become preset in the contact list
        // and disabled in the result list, so they appear chosen but can't be unticked.
        selectedUsers.clear();
        notRemoveUsers.clear();
        notRemoveUsers.addAll(members);
        userBinder.setPresetUsers(notRemoveUsers);
        resultBinder.setDisabledUsers(notRemoveUsers);
        contactAdapter.notifyDataSetChanged();
        resultAdapter.notifyDataSetChanged();
        // An empty list skips the steps below, so the result panel and search bar keep their
        // current visibility.
        if (members == null || members.isEmpty()) {
            return;
        }
        originTeamMembers = members;
        mResultRl.setVisibility(View.VISIBLE);
        searchBar.setVisibility(View.GONE);
    }

    @Override
    protected Intent buildResultIntent(List<User> data, boolean isCommitted) {
        // The superclass always receives false here, whatever the caller passed.
        Intent result = super.buildResultIntent(data, false);
        if (originTeamMembers != null) {
            result.putExtra("origin_team_members",
                    Parcels.wrap(originTeamMembers));
        }
        return result;
    }

    /**
     * Returns null when the result has no origin extra, so callers must handle null.
     */
    public static List<User> getOriginTeamMembers(Intent result) {
        if (result.getParcelableExtra("origin_team_members") == null) {
            return null;
        }
        return Parcels.unwrap(result.getParcelableExtra("origin_team_members"));
    }

    @Override
    public void showLoadError(String msg) {
        // The msg argument is ignored and a fixed string resource is shown instead.
        ToastUtil.showShort(this, getString(R.string.get_team_member_fail));
    }

    /**
     * The outcome reaches the fragment's onActivityResult with the given requestCode.
     */
    public static void start(Fragment fragment, String groupId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AddTeamMemberActivity.class);
        intent.putExtra("groupId", groupId);
        fragment.startActivityForResult(intent, requestCode);
    }



    @Override
    public void openColleaguePicker() {
        // The current picks, the locked members, the blocked users, the limit and the flag are
        // converted to colleagues for the picker. Its answer comes back with request code 1003.
        ColleagueArgs args = ColleagueArgs.newBuilder()
                .hasSelectUsers(UserAndColleagueUtils.toColleagues(resultBinder.getSelectedUsers()))
                .notRemoveUsers(UserAndColleagueUtils.toColleagues(notRemoveUsers))
                .cannotSelectUsers(UserAndColleagueUtils.toColleagues(cannotSelectUsers))
                .limitCount(limitCount)
                .createCurrentPage(createCurrentPage)
                .title(getString(R.string.add_member))
                .build();
        ColleagueNewPickActivity.startForResult(this, args, 1003);
    }
}
