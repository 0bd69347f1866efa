/*
 * Binds the five views of a MemberSearchAdapter.MemeberAddHolder (row layout, name, select icon,
 * avatar and prom text) from a row view, and clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MemberSearchAdapter$MemeberAddHolder_ViewBinding implements Unbinder {
  private MemberSearchAdapter.MemeberAddHolder target;

  @UiThread
  public MemberSearchAdapter$MemeberAddHolder_ViewBinding(MemberSearchAdapter.MemeberAddHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing or a view has another type, it fails with an
    // exception naming the field, so the row layout must contain all five.
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'itmelayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    target.prom = Utils.findRequiredViewAsType(source, R.id.prom_tv, "field 'prom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberSearchAdapter.MemeberAddHolder target = this.target;
    // A second unbind throws, as the first one already dropped the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.name = null;
    target.select = null;
    target.avater = null;
    target.prom = null;
  }
}
