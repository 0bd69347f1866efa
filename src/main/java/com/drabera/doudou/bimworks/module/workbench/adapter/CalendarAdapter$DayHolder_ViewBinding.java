/*
 * Finds the five views of a CalendarAdapter.DayHolder in the item view by id and assigns them to
 * its fields; unbind sets them back to null. Each required lookup throws, naming the field, if its
 * id is missing from the layout. unbind works once: a second call throws IllegalStateException,
 * because target was already cleared.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CalendarAdapter$DayHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.DayHolder target;

  @UiThread
  public CalendarAdapter$DayHolder_ViewBinding(CalendarAdapter.DayHolder target, View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'day'", TextView.class);
    target.middleView = Utils.findRequiredView(source, R.id.view_middle, "field 'middleView'");
    target.rightView = Utils.findRequiredView(source, R.id.view_right, "field 'rightView'");
    target.leftView = Utils.findRequiredView(source, R.id.view_left, "field 'leftView'");
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_day_label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAdapter.DayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.middleView = null;
    target.rightView = null;
    target.leftView = null;
    target.label = null;
  }
}
