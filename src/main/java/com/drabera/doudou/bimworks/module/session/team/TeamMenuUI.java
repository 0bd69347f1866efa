/*
 * Adds a popup menu to a team session screen with two actions: adding members to the team's group
 * and starting discussion creation. createPopupWindow inflates the layout, binds the two optional
 * buttons with ButterKnife and registers them and the root view for clicks. onViewClicked compares
 * the clicked view with the bound fields, launches the matching screen from the host fragment, and
 * then always dismisses the popup.
 */
package com.drabera.doudou.bimworks.module.session.team;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember.AddTeamMemberActivity;
import com.drabera.doudou.bimworks.module.session.PopupMenuUI;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

public class TeamMenuUI extends PopupMenuUI {
    /**
     * Optional binding: the field stays null if the layout lacks this id, and then no clicked view
     * can match it.
     */
    @Nullable
    @BindView(R.id.tv_pop_team_add)
    TextView btnTeamAddMember;
    @Nullable
    @BindView(R.id.tv_pop_team_create)
    TextView btnDiscussCreate;

    Fragment fragment;
    Team team;

    /**
     * The base class gets the fragment's activity, so the fragment must be attached when the menu
     * is built.
     */
    protected TeamMenuUI(Fragment fragment, Team team) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.team = team;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        // Inflating with a null parent drops the root's layout params, so the popup's size comes
        // only from the PopupWindow constructor below.
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.popup_menu_session_team, null);
        PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(fragment.getContext(), android.R.color.transparent));
        // Binding must come before bindClickViews, because the button fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        bindClickViews(btnTeamAddMember, btnDiscussCreate, view);
        return popupWindow;
    }

    @Override
    public void onViewClicked(View view) {
        if (view == btnTeamAddMember) {
            // The 0 pairs with TeamSessionFragment.onActivityResult, which handles request code 0
            // by inviting the selected users.
            AddTeamMemberActivity.start(fragment, team.getGroupId(), 0);
        }
        else if (view == btnDiscussCreate) {
            TeamActivity.startDiscussCreate(fragment.getContext(), team);
        }
        // A click on any other view, such as the root view also given to bindClickViews, matches
        // neither branch and only closes the menu.
        popupWindow.dismiss();
    }
}
