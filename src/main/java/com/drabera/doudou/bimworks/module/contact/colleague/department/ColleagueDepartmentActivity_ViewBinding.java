/*
 * Connects the activity's four view fields to the views with those ids in the given root, and
 * releases them again. The constructor throws, naming the field, when a required view is absent or
 * of the wrong type. unbind clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.department;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleagueDepartmentActivity_ViewBinding implements Unbinder {
  private ColleagueDepartmentActivity target;

  @UiThread
  public ColleagueDepartmentActivity_ViewBinding(ColleagueDepartmentActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    // emptyView is looked up as a plain View, with no type cast.
    target.emptyView = Utils.findRequiredView(source, R.id.colleague_department_empty, "field 'emptyView'");
    target.colleagueDepartRv = Utils.findRequiredViewAsType(source, R.id.colleague_department_rv, "field 'colleagueDepartRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColleagueDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.emptyView = null;
    target.colleagueDepartRv = null;
  }
}
