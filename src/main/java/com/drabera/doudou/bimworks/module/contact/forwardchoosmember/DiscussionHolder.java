/*
 * Shows one room as a child row under a team: the constructor binds the head image and title views
 * through ButterKnife, and bindRoom then writes the room's name and picks its icon.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.ImageLoader;

public class DiscussionHolder extends ChildViewHolder {

    @BindView(R.id.contact_team_head)
    ImageView mHeadImg;
    @BindView(R.id.contact_team_title)
    TextView mTitle;

    public DiscussionHolder(@NonNull View itemView) {
        super(itemView);
        // Binding has to happen here so that mHeadImg and mTitle are set before any bindRoom call;
        // without it both fields stay null.
        ButterKnife.bind(this, itemView);
    }

    public void bindRoom(Room room) {
        mTitle.setText(room.getName());
        // The room is turned into a session twice, once for this check and once for the icon
        // lookup; team contact sessions take their icon resource from SessionHelper, and all
        // others show the fixed discussion drawable.
        if(IMHelper.isTeamContactSession(SessionHelper.createSessionFromRoom(room)))
            mHeadImg.setImageResource(SessionHelper.getIconResource(SessionHelper.createSessionFromRoom(room)));
        else
            ImageLoader.loadResource(R.drawable.icon_discuss, mHeadImg);
    }
}
