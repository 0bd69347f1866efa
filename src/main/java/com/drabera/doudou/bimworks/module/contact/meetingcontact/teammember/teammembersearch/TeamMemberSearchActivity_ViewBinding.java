/*
 * Fills the activity's nine bound view fields from a source view by id and clears them again on
 * unbind. Each lookup is checked for presence and type, and unbind may run only once per binding.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.teammembersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamMemberSearchActivity_ViewBinding implements Unbinder {
  private TeamMemberSearchActivity target;

  @UiThread
  public TeamMemberSearchActivity_ViewBinding(TeamMemberSearchActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.team_member_rf, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mResultRc = Utils.findRequiredViewAsType(source, R.id.team_member_search_result_rc, "field 'mResultRc'", RecyclerView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mClear'", ImageView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.team_member_search_et, "field 'searchEt'", EditText.class);
    target.mContactRc = Utils.findRequiredViewAsType(source, R.id.team_member_contact_rc, "field 'mContactRc'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing the fields makes a second unbind throw instead of running
    // again.
    TeamMemberSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding on to its views after unbinding.
    target.mRefreshLayout = null;
    target.mResultRc = null;
    target.mClear = null;
    target.mCommit = null;
    target.searchEt = null;
    target.mContactRc = null;
    target.mTitle = null;
    target.emptyView = null;
    target.mBack = null;
  }
}
