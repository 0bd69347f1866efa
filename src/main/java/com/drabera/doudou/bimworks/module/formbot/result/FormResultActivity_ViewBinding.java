/*
 * Connects FormResultActivity's tabLayout field to the tb_form_tablayout view in a given root
 * view, and clears the field again on unbind.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FormResultActivity_ViewBinding implements Unbinder {
  private FormResultActivity target;

  @UiThread
  public FormResultActivity_ViewBinding(FormResultActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_form_tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormResultActivity target = this.target;
    // unbind works once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
