/*
 * Shows the session list for one team, restoring the team from the arguments set by newInstance in
 * onCreate. createPresenter, createPopupMenu and onRootViewReady all read the team field, which is
 * only set in onCreate. TeamSessionPresenter delivers the team group's own session, the created
 * session and several session lists. The fragment merges these in onSessionsLoaded and filters
 * single updates in updateSession. EventBus events close the screen when the team session is
 * deleted, or when the user quits or the team is dismissed, and they retitle it when the team is
 * renamed. The add-member flow goes from onActivityResult to inviteUsers and
 * presenter.inviteMembers, and the outcome appears as a toast.
 */
package com.drabera.doudou.bimworks.module.session.team;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.RoomNotifyEvent;
import com.drabera.doudou.bimworks.event.SessionDeleteEvent;
import com.drabera.doudou.bimworks.event.TeamEvent;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember.AddTeamMemberActivity;
import com.drabera.doudou.bimworks.module.search.team.SearchTeamActivity;
import com.drabera.doudou.bimworks.module.session.PopupMenuUI;
import com.drabera.doudou.bimworks.module.session.SessionFragment;
import com.drabera.doudou.bimworks.module.session.SessionPresenter;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamMember;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.AnimationUtils;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class TeamSessionFragment extends SessionFragment implements TeamSessionContract.View {
    /**
     * Kept so that onViewClick can show the menu anchored to the toolbar's right icon.
     */
    TeamMenuUI menu;
    /**
     * teamSession comes from onSessionLoaded and createdSession from onSessionUpdated. Both are
     * merged into every list that onSessionsLoaded receives.
     */
    Session teamSession = null, createdSession = null;


    /**
     * A null team leaves the bundle without a "team" entry and skips the analytics event.
     */
    public static TeamSessionFragment newInstance(Team team) {
        Bundle bundle = new Bundle();

        TeamSessionFragment fragment = new TeamSessionFragment();

        if (team != null) {
            bundle.putParcelable("team", Parcels.wrap(team));
            CollectionApiUtil.reportEventWithPairs("team", new Pair<>("teamName", team.getName()));
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Returns null when the fragment has no arguments.
     */
    private Team getTeamArgument() {
        Team team = null;
        if (getArguments() != null) {
            team = Parcels.unwrap(getArguments().getParcelable("team"));
        }

        return team;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTeam(getTeamArgument());
    }

    @Override
    public SessionPresenter createPresenter() {
        return new TeamSessionPresenter(this, team);
    }

    @Override
    public PopupMenuUI createPopupMenu() {
        menu = new TeamMenuUI(this, team);
        return menu;
    }

    @Override
    protected void onRootViewReady(View view) {
        super.onRootViewReady(view);

        toolbar.setStyle(ToolbarUI.ToolbarStyle.DEFAULT);
        // Assumes a non-null team. A null one from newInstance would fail here.
        toolbar.setTitle(team.getName());
        toolbar.setTitleDrawableRight(R.drawable.ic_arrow_down_blue);
        toolbar.setBackImageResource(R.drawable.icon_back_blue);

        setOnClickListeners(toolbar.getBackImageView(), toolbar.getTitleTextView());
        vgSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            getActivity().finish();
        }
        else if (view == toolbar.getRightImageView()) {
            // The right icon is rotated as the menu opens.
            menu.showMenu(toolbar.getRightImageView());

            AnimationUtils.rotateIcon45(true, toolbar.getRightImageView());
        }
        else if (view == toolbar.getTitleTextView()) {
            TeamActivity.startTeamDetail(getActivity(), team, 0);
        }
        else if (view == vgSearch) {
            SearchTeamActivity.start(getActivity(), team);
        }
    }

    @Override
    public void onSessionLoaded(Session session) {
        teamSession = session;
        updateSession(teamSession);
    }

    @Override
    public void onSessionUpdated(Session session) {
        // The session is stamped with this team's id before it is shown, so updateSession's
        // team-id check can accept it.
        createdSession = session;
        createdSession.setTeamId(team.getId());

        updateSession(createdSession);
    }

    @Override
    public void onSessionsLoaded(List<Session> sessions) {
        // The list is changed in place and must be modifiable. For example, if sessions holds ids
        // [A, B] and teamSession is C, the list becomes [C, A, B]. If teamSession is B, it stays
        // as it is.
        if (teamSession != null) {
            boolean contains = false;
            for (Session session: sessions) {
                if (TextUtils.equals(session.getSessionId(), teamSession.getSessionId())) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                sessions.add(0, teamSession);
            }
        }

        if (createdSession != null) {
            // createdSession is appended to the end on every call, whatever the list already
            // holds.
            sessions.add(createdSession);
        }

        super.onSessionsLoaded(sessions);
    }

    @Override
    protected void updateSession(Session session) {
        // Shared sessions always pass. Any other session must carry teamSession's team id, so this
        // expects onSessionLoaded to have run first.
        if (IMHelper.isSharedSession(session) || TextUtils.equals(session.getTeamId(), teamSession.getTeamId())) {
            super.updateSession(session);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionDeleteEvent event) {
        super.onSessionEvent(event);

        // The base handling runs first. Deleting the team's own session then closes the whole
        // screen.
        if (TextUtils.equals(event.sessionId, teamSession.getSessionId())) {
            getActivity().finish();
        }
    }

    /**
     * Without a threadMode, EventBus runs this on the posting thread. Only events for this team's
     * group id are acted on.
     */
    @Subscribe
    public void onRoomNotifyEvent(RoomNotifyEvent event) {
        if (team != null) {
            if (TextUtils.equals(event.roomId, team.getGroupId())) {
                // Quit and dismiss each show a dialog that cannot be cancelled, and both its
                // button and its dismissal finish the activity.
                if (event.notify.isQuit()) {
                    MaterialDialogUtil
                            .createThemedDialogBuilder(getActivity())
                            .content(String.format("您已退出当前%s", "团队"))
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .dismissListener((DialogInterface.OnDismissListener) di -> getActivity().finish())
                            .onPositive((dialog, action) -> getActivity().finish())
                            .positiveText("我知道了")
                            .build()
                            .show();

                    // Unregistering right after the dialog appears stops later events, such as a
                    // dismiss after a quit, from opening a second dialog.
                    unregisterEventBus();
                }
                else if (event.notify.isDismiss()){
                    MaterialDialogUtil
                            .createThemedDialogBuilder(getActivity())
                            .content(String.format("当前%s已解散", "团队"))
                            .positiveText("我知道了")
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .dismissListener((DialogInterface.OnDismissListener) di -> getActivity().finish())
                            .onPositive((dialog, action) -> getActivity().finish())
                            .build()
                            .show();

                    unregisterEventBus();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Request code 0 is the add-member screen started
        // from TeamMenuUI.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    AddTeamMemberActivity.getOriginTeamMembers(data);

                    inviteUsers(AddTeamMemberActivity.getSelectedUsers(data));

                    updateTeam(team);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Splits users by type: AD users are sent by account and others by initialize id. For example,
     * an AD user with account "a" and a normal user with id "x" give ad ["a"] and normal ["x"]. An
     * empty list sends no request. The team's group id, not its id, is passed as the presenter's
     * teamId. The cast holds because createPresenter returns a TeamSessionPresenter.
     */
    private void inviteUsers(List<User> users) {
        if (!ListUtil.isEmpty(users)) {
            TeamMember member = new TeamMember();
            List<String> adAccounts = new ArrayList();
            List<String> initializeIds = new ArrayList();

            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                if (user.isAd()) {
                    adAccounts.add(user.getAccount());
                }
                else {
                    initializeIds.add(user.getInitializeId());
                }
            }

            member.setAd(adAccounts);
            member.setNormal(initializeIds);

            InviteData data = new InviteData();
            data.setMembers(member);

            ((TeamSessionPresenter)presenter).inviteMembers(team.getGroupId(), data);
        }
    }

    @Subscribe
    @Override
    public void onTeamEvent(TeamEvent event) {
        // Renames are ignored when no team was given. Otherwise only an event for this team's id
        // retitles the toolbar.
        if (team == null) {
            return;
        }

        if (TextUtils.equals(event.team.getId(), team.getId())) {
            toolbar.setTitle(event.team.getName());
        }
    }

    @Override
    public void onTeamInvited(TeamData data) {
        ToastUtil.show(getContext(), getString(R.string.add_person_success));
    }

    /**
     * The server message is not shown, so both failure callbacks show the same string.
     */
    @Override
    public void onInviteFailed(String message) {
        ToastUtil.show(getContext(), getString(R.string.add_person_fail));
    }

    @Override
    public void onInviteSucceeded() {
        ToastUtil.show(getContext(), getString(R.string.add_person_success));
    }

    @Override
    public void onInviteError() {
        ToastUtil.show(getContext(), getString(R.string.add_person_fail));
    }
}
