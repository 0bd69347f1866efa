/*
 * Connects the back button, team list and title views of TeamDiscussionActivity to its fields
 * through ButterKnife and sets them to null on unbind.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamDiscussionActivity_ViewBinding implements Unbinder {
  private TeamDiscussionActivity target;

  @UiThread
  public TeamDiscussionActivity_ViewBinding(TeamDiscussionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the bound layout or the view has another type,
    // so the layout must contain all three.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mTeamMember = Utils.findRequiredViewAsType(source, R.id.team_member_rc, "field 'mTeamMember'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDiscussionActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTeamMember = null;
    target.mTitle = null;
  }
}
