/*
 * Butter Knife binding for the adapter's trailing add-row holder: the constructor finds the add
 * button by id in the row view and stores it in the holder, and unbind clears it again.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamProjectListAdapter$ProjectAddHolder_ViewBinding implements Unbinder {
  private TeamProjectListAdapter.ProjectAddHolder target;

  @UiThread
  public TeamProjectListAdapter$ProjectAddHolder_ViewBinding(
      TeamProjectListAdapter.ProjectAddHolder target, View source) {
    this.target = target;

    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.project_add_button, "field 'mAddButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamProjectListAdapter.ProjectAddHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddButton = null;
  }
}
