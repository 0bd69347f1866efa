/*
 * Connects TeamMemberActivity's ten view fields to the views in its content layout. The
 * constructor looks up each id in source, checks that the view has the field's type and stores it
 * in the activity. The quoted field name in each call is what a failure message reports. unbind
 * nulls every field the constructor assigned, so a field added to one list needs a matching entry
 * in the other.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamMemberActivity_ViewBinding implements Unbinder {
  private TeamMemberActivity target;

  @UiThread
  public TeamMemberActivity_ViewBinding(TeamMemberActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.team_member_rf, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", ImageView.class);
    target.mResultRl = Utils.findRequiredViewAsType(source, R.id.team_member_result_rl, "field 'mResultRl'", RelativeLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.mContactRc = Utils.findRequiredViewAsType(source, R.id.team_member_contact_rc, "field 'mContactRc'", RecyclerView.class);
    target.mResultRc = Utils.findRequiredViewAsType(source, R.id.team_member_result_rc, "field 'mResultRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberActivity target = this.target;
    // Copying the target into a local and clearing this.target before nulling the fields makes a
    // repeated unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mCommit = null;
    target.mTitle = null;
    target.mRefreshLayout = null;
    target.mSearchView = null;
    target.mResultRl = null;
    target.searchBar = null;
    target.emptyView = null;
    target.mContactRc = null;
    target.mResultRc = null;
  }
}
