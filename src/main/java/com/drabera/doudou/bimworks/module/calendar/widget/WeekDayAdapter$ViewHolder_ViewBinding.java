/*
 * Wires a WeekDayAdapter cell's views into its holder and releases them. The constructor finds the
 * left marker, the weekday label and the day-number text in the inflated cell by id and assigns
 * them. unbind nulls those fields and the stored target, and throws if called a second time.
 */
package com.drabera.doudou.bimworks.module.calendar.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class WeekDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeekDayAdapter.ViewHolder target;

  @UiThread
  public WeekDayAdapter$ViewHolder_ViewBinding(WeekDayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.leftView = Utils.findRequiredView(source, R.id.view_left, "field 'leftView'");
    target.mChView = Utils.findRequiredViewAsType(source, R.id.tv_item_week_day_chinese, "field 'mChView'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_week_day_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekDayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftView = null;
    target.mChView = null;
    target.tvNumber = null;
  }
}
