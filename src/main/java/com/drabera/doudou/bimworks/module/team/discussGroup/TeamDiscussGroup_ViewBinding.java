/*
 * Copies the fragment's tab layout and view pager from an inflated view into its fields, and
 * clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamDiscussGroup_ViewBinding implements Unbinder {
  private TeamDiscussGroup target;

  @UiThread
  public TeamDiscussGroup_ViewBinding(TeamDiscussGroup target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamDiscussGroup target = this.target;
    // A second unbind throws, because the first call drops the target reference before nulling the
    // fragment's view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
