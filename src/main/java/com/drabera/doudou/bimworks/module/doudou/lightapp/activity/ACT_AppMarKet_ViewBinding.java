/*
 * Binds the view fields of ACT_AppMarKet through Butter Knife, looking up each required view in
 * the root by id, and Utils reports a missing or wrongly typed view with its field name. unbind
 * sets the same fields back to null and can run only once.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_AppMarKet_ViewBinding implements Unbinder {
  private ACT_AppMarKet target;

  @UiThread
  public ACT_AppMarKet_ViewBinding(ACT_AppMarKet target, View source) {
    this.target = target;

    target.viewpager_appfragment = Utils.findRequiredViewAsType(source, R.id.viewpager_appfragment, "field 'viewpager_appfragment'", ViewPager.class);
    target.textview_fenleiapp = Utils.findRequiredViewAsType(source, R.id.textview_fenleiapp, "field 'textview_fenleiapp'", TextView.class);
    target.layout_fenleiapp = Utils.findRequiredView(source, R.id.layout_fenleiapp, "field 'layout_fenleiapp'");
    target.textview_jingpinapp = Utils.findRequiredViewAsType(source, R.id.textview_jingpinapp, "field 'textview_jingpinapp'", TextView.class);
    target.layout_jingpinapp = Utils.findRequiredView(source, R.id.layout_jingpinapp, "field 'layout_jingpinapp'");
    target.layout_paihangapp = Utils.findRequiredView(source, R.id.layout_paihangapp, "field 'layout_paihangapp'");
    target.textview_paihangapp = Utils.findRequiredViewAsType(source, R.id.textview_paihangapp, "field 'textview_paihangapp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AppMarKet target = this.target;
    // The second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager_appfragment = null;
    target.textview_fenleiapp = null;
    target.layout_fenleiapp = null;
    target.textview_jingpinapp = null;
    target.layout_jingpinapp = null;
    target.layout_paihangapp = null;
    target.textview_paihangapp = null;
  }
}
