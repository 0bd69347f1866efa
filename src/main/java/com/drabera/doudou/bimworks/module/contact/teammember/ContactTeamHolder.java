/*
 * Draws a team header row with the team name, member count and an avatar built from the team name.
 * Its arrow rotates as the row expands or collapses. The whole row is the click target. The
 * library's onClick runs first, then the holder reads the expansion state, calls expandView or
 * collapseView and rotates the arrow.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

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

public class ContactTeamHolder extends ParentViewHolder implements View.OnClickListener {

    @BindView(R.id.team_name)
    TextView mTeamName;
    @BindView(R.id.team_member_no)
    TextView mNumber;
    @BindView(R.id.contact_expand)
    ImageView expandView;
    @BindView(R.id.team_img)
    ImageView teamImg;

    public ContactTeamHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ContactTeam team) {
        String title = team.getTeam().getName();
        mTeamName.setText(title);
        itemView.setOnClickListener(this);
        // Appending an empty string turns the count into a String; setText with a bare int would
        // treat it as a resource id. For example, 4 members shows "4".
        mNumber.setText(team.getMembers().size() + "");
        ImageLoader.loadAvatar("", teamImg, title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Toggle the expansion state and rotate the arrow to match
        boolean expanded = isExpanded();
        if (expanded) {
            expandView();
            AnimationUtils.rotateArrow(true, expandView);
        } else {
            collapseView();
            AnimationUtils.rotateArrow(false, expandView);
        }

    }
}
