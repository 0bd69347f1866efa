/*
 * Butter Knife binding for a project row holder: the constructor finds each required child view of
 * the row by id, casts it to the field's widget type and assigns it to the holder. unbind drops
 * the holder reference first, then nulls every bound field so the row views can be released.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamProjectListAdapter$ProjectHolder_ViewBinding implements Unbinder {
  private TeamProjectListAdapter.ProjectHolder target;

  @UiThread
  public TeamProjectListAdapter$ProjectHolder_ViewBinding(TeamProjectListAdapter.ProjectHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated row or the view has
    // another type, so the row layout must contain all six ids.
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itmelayout'", LinearLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'name'", EditText.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'hint'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.project_introduce, "field 'introduce'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.project_count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamProjectListAdapter.ProjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.delete = null;
    target.name = null;
    target.hint = null;
    target.introduce = null;
    target.count = null;
  }
}
