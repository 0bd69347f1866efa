/*
 * Draws one member row of the team list: the user's name, and an avatar loaded from the user's URL
 * with the name also passed to the image loader. The adapter sets the row's tag and click
 * handling; this holder only fills the views.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;

public class ContactTeamMemberHolder extends ChildViewHolder {

    @BindView(R.id.contact_team_head)
    ImageView mHeadImg;
    @BindView(R.id.contact_team_title)
    TextView mTitle;

    public ContactTeamMemberHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(User user) {
        mTitle.setText(user.getName());
        ImageLoader.loadAvatar(user.getAvatarUrl(), mHeadImg, user.getName());
    }
}
