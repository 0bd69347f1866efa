/*
 * Links the activity's view fields to layout views by id, and nulls them again on unbind. Each
 * lookup is a required view, so a missing id stops binding with an error that names the field. The
 * typed lookups also check the view's class.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ChooseTeamMemberActivity_ViewBinding implements Unbinder {
  private ChooseTeamMemberActivity target;

  @UiThread
  public ChooseTeamMemberActivity_ViewBinding(ChooseTeamMemberActivity target, View source) {
    this.target = target;

    target.mSearchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar'");
    target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.choose_contact_member, "field 'mContactsRc'", RecyclerView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mTeamMemberFail = Utils.findRequiredViewAsType(source, R.id.team_member_fail, "field 'mTeamMemberFail'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", ImageView.class);
    target.mSelectorRc = Utils.findRequiredViewAsType(source, R.id.team_choose_result, "field 'mSelectorRc'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.resultRl = Utils.findRequiredView(source, R.id.result_rl, "field 'resultRl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTeamMemberActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the state check above catches later calls.
    this.target = null;

    target.mSearchBar = null;
    target.mContactsRc = null;
    target.mCommit = null;
    target.mTeamMemberFail = null;
    target.mSearchView = null;
    target.mSelectorRc = null;
    target.mBack = null;
    target.mTitle = null;
    target.resultRl = null;
  }
}
