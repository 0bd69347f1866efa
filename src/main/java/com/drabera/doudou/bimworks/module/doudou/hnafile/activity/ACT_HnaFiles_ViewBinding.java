/*
 * Butter Knife view binding for ACT_HnaFiles. The constructor finds the tab layout, the
 * add-organization image and the view pager in the source view and assigns them to the activity's
 * package-visible fields, failing if any is missing or of the wrong type. unbind nulls those
 * fields and may run only once.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_HnaFiles_ViewBinding implements Unbinder {
  /**
   * The bound activity; cleared by unbind, which is how a second unbind is detected.
   */
  private ACT_HnaFiles target;

  @UiThread
  public ACT_HnaFiles_ViewBinding(ACT_HnaFiles target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.image_add_special_org = Utils.findRequiredViewAsType(source, R.id.image_add_special_org, "field 'image_add_special_org'", ImageView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_HnaFiles target = this.target;
    // A second unbind finds target already cleared and throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.image_add_special_org = null;
    target.view_pager = null;
  }
}
