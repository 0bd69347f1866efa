/*
 * Connects TeamCreateFragment's annotated view fields to the inflated layout: the constructor
 * looks up each view by id in the given root and assigns it to the fragment, and unbind clears the
 * same fields. Lookups fail with an exception naming the field when a view is missing or has the
 * wrong type, so the layout must contain every id listed.
 */
package com.drabera.doudou.bimworks.module.team.teamCreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamCreateFragment_ViewBinding implements Unbinder {
  private TeamCreateFragment target;

  @UiThread
  public TeamCreateFragment_ViewBinding(TeamCreateFragment target, View source) {
    this.target = target;

    target.mSelectedTag = Utils.findRequiredViewAsType(source, R.id.tx_team_tag, "field 'mSelectedTag'", EditText.class);
    target.mProjectCount = Utils.findRequiredViewAsType(source, R.id.project_count, "field 'mProjectCount'", EditText.class);
    target.mTeamProject = Utils.findRequiredView(source, R.id.team_projects, "field 'mTeamProject'");
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'mTeamName'", EditText.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_recyclerview, "field 'mTag'", RecyclerView.class);
    target.mTagLayout = Utils.findRequiredView(source, R.id.tag_layout, "field 'mTagLayout'");
    target.mTeamIntroduce = Utils.findRequiredViewAsType(source, R.id.team_introduce, "field 'mTeamIntroduce'", EditText.class);
    target.mTeamBusiness = Utils.findRequiredView(source, R.id.team_business, "field 'mTeamBusiness'");
    target.mSelectedVector = Utils.findRequiredViewAsType(source, R.id.select_vector, "field 'mSelectedVector'", ImageView.class);
    target.mBusinessCount = Utils.findRequiredViewAsType(source, R.id.business_count, "field 'mBusinessCount'", EditText.class);
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'mMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCreateFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedTag = null;
    target.mProjectCount = null;
    target.mTeamProject = null;
    target.mTeamName = null;
    target.mTag = null;
    target.mTagLayout = null;
    target.mTeamIntroduce = null;
    target.mTeamBusiness = null;
    target.mSelectedVector = null;
    target.mBusinessCount = null;
    target.mMemberList = null;
  }
}
