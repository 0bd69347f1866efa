/*
 * Wires a MonthAdapter cell's views into its holder and releases them. The constructor finds the
 * day-number text and the left, right and middle marker views in the inflated cell by id and
 * assigns them to the holder. unbind nulls those fields and the stored target, so a second call
 * throws because the target is already null.
 */
package com.drabera.doudou.bimworks.module.calendar.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MonthAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthAdapter.ViewHolder target;

  @UiThread
  public MonthAdapter$ViewHolder_ViewBinding(MonthAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_item_month, "field 'tv'", TextView.class);
    target.leftView = Utils.findRequiredView(source, R.id.view_left, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.view_right, "field 'rightView'");
    target.middleView = Utils.findRequiredView(source, R.id.view_middle, "field 'middleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.leftView = null;
    target.rightView = null;
    target.middleView = null;
  }
}
