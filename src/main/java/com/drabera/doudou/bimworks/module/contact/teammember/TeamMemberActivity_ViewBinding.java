/*
 * Binds the team member screen's list, toolbar title, search view and back button by id, and
 * clears them on unbind. The search view is looked up without a type cast because its field is a
 * plain View. The others are cast to RecyclerView, TextView and ImageView, and a lookup fails with
 * the field name if its view is missing or mistyped.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
  private TeamMemberActivity target;

  @UiThread
  public TeamMemberActivity_ViewBinding(TeamMemberActivity target, View source) {
    this.target = target;

    target.mTeamMember = Utils.findRequiredViewAsType(source, R.id.team_member_rc, "field 'mTeamMember'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mSearchView = Utils.findRequiredView(source, R.id.team_member_search, "field 'mSearchView'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamMember = null;
    target.mTitle = null;
    target.mSearchView = null;
    target.mBack = null;
  }
}
