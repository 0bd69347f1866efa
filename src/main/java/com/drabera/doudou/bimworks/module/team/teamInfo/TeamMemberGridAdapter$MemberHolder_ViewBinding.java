/*
 * Fills the avatar, container, job and name fields of a member grid cell holder from its item
 * view, and nulls them again on unbind. Each lookup throws with the field name when an id is
 * missing or holds the wrong view type. Unbinding twice throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamMemberGridAdapter$MemberHolder_ViewBinding implements Unbinder {
    /**
     * Held between construction and unbind; setting it to null is what lets the guard detect a
     * repeated unbind.
     */
    private TeamMemberGridAdapter.MemberHolder target;

    @UiThread
    public TeamMemberGridAdapter$MemberHolder_ViewBinding(TeamMemberGridAdapter.MemberHolder target,
            View source) {
        this.target = target;

        // The link between ids and fields exists only in these calls: textview1 feeds job and
        // textview feeds name. Renaming either id in the layout must be matched here.
        target.avater = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'avater'", ImageView.class);
        target.itmelayout = Utils.findRequiredViewAsType(source, R.id.ly_team_member_vertical_item, "field 'itmelayout'", FrameLayout.class);
        target.job = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'job'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.textview, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamMemberGridAdapter.MemberHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avater = null;
        target.itmelayout = null;
        target.job = null;
        target.name = null;
    }
}
