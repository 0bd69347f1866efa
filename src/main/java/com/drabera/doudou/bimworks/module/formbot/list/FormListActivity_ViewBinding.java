/*
 * Binds FormListActivity's tab layout from the root view and fails at bind time if that required
 * view is missing. unbind clears the field, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FormListActivity_ViewBinding implements Unbinder {
  private FormListActivity target;

  @UiThread
  public FormListActivity_ViewBinding(FormListActivity target, View source) {
    this.target = target;

    target.tbFormList = Utils.findRequiredViewAsType(source, R.id.tb_form_list, "field 'tbFormList'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbFormList = null;

    this.target = null;
  }
}
