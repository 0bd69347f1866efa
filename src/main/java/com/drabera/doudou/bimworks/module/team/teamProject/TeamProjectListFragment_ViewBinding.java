/*
 * Butter Knife binding for the project list fragment: the constructor finds the empty-state layout
 * and the RecyclerView in the fragment's root view by id and assigns them to its fields. unbind
 * clears both fields and throws if it is called a second time.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamProjectListFragment_ViewBinding implements Unbinder {
  private TeamProjectListFragment target;

  @UiThread
  public TeamProjectListFragment_ViewBinding(TeamProjectListFragment target, View source) {
    this.target = target;

    // Both views are required; a layout that lacks either id makes the lookup throw.
    target.mNoProject = Utils.findRequiredViewAsType(source, R.id.no_project, "field 'mNoProject'", LinearLayout.class);
    target.mProjectList = Utils.findRequiredViewAsType(source, R.id.rv_project_list, "field 'mProjectList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamProjectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoProject = null;
    target.mProjectList = null;
  }
}
