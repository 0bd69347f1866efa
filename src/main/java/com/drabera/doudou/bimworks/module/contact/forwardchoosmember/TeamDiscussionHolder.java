/*
 * Displays one team or discussion group as an expandable parent row of a list. bindTeam fills in
 * the name, member count and avatar and makes the whole row clickable. Each click then expands or
 * collapses the row's children through the expandable-list base class and turns the arrow icon to
 * match.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.AnimationUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;

/**
 * Desc: 团队和讨论组视图
 */
public class TeamDiscussionHolder extends ParentViewHolder implements View.OnClickListener {

    @BindView(R.id.team_name)
    TextView mTeamName;

    @BindView(R.id.contact_expand)
    ImageView expandView;

    @BindView(R.id.team_member_no)
    TextView mNumber;

    @BindView(R.id.team_img)
    ImageView teamImg;

    public TeamDiscussionHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The number shown is the size of the card's member list. The avatar is requested with an
     * empty URL and the team name.
     */
    public void bindTeam(ContactTeamDiscussion exposureCard) {
        String exposureName = exposureCard.getTeam().getName();
        mTeamName.setText(exposureName);
        itemView.setOnClickListener(this);
        mNumber.setText(exposureCard.getMembers().size() + "");
        mNumber.setVisibility(View.VISIBLE);
        ImageLoader.loadAvatar("", teamImg, exposureName);
    }

    @Override
    public void onClick(View view) {
        // The state is captured before toggling so the arrow rotation starts from the orientation
        // the row had before the click.
        boolean wasExpanded;
        if (isExpanded()) {
            wasExpanded = true;
            collapseView();
        } else {
            wasExpanded = false;
            expandView();
        }
        AnimationUtils.rotateArrow(wasExpanded, expandView);
    }

}
