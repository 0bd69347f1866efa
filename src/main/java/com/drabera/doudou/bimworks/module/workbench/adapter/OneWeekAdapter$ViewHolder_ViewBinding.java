/*
 * Fills OneWeekAdapter.ViewHolder's two TextViews and its event-dot View by id from the inflated
 * day row, and nulls them on unbind. The constructor does the lookups. Only one unbind is allowed,
 * and a second call throws because the kept holder was already cleared.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class OneWeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OneWeekAdapter.ViewHolder target;

  @UiThread
  public OneWeekAdapter$ViewHolder_ViewBinding(OneWeekAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvChinese = Utils.findRequiredViewAsType(source, R.id.tv_item_week_day_chinese, "field 'tvChinese'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_week_day_number, "field 'tvNumber'", TextView.class);
    // A plain required lookup with no type check is used because eventDot is declared as a View.
    target.eventDot = Utils.findRequiredView(source, R.id.view_left, "field 'eventDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OneWeekAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into the exception above.
    this.target = null;

    target.tvChinese = null;
    target.tvNumber = null;
    target.eventDot = null;
  }
}
