/*
 * Connects the fragment's five bound view fields to views looked up by id under the source view,
 * and sets them back to null on unbind.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.flow.AutoFlowLayout;

public class TeamDetailChangeFragment_ViewBinding implements Unbinder {
  private TeamDetailChangeFragment target;

  @UiThread
  public TeamDetailChangeFragment_ViewBinding(TeamDetailChangeFragment target, View source) {
    this.target = target;

    target.mExTeamName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mExTeamName'", EditText.class);
    target.mIvNameClear = Utils.findRequiredViewAsType(source, R.id.name_clear, "field 'mIvNameClear'", ImageView.class);
    target.mSelectedClear = Utils.findRequiredViewAsType(source, R.id.tag_clear, "field 'mSelectedClear'", ImageView.class);
    target.mSelectedTag = Utils.findRequiredViewAsType(source, R.id.tag_selected, "field 'mSelectedTag'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", AutoFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TeamDetailChangeFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected after the fragment's view is destroyed.
    target.mExTeamName = null;
    target.mIvNameClear = null;
    target.mSelectedClear = null;
    target.mSelectedTag = null;
    target.mTagLayout = null;
  }
}
