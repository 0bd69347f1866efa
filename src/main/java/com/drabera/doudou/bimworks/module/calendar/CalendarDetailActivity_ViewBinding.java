/*
 * Looks up the six required text views of CalendarDetailActivity and assigns them to its fields,
 * and clears them on unbind. The lookups throw if an id is missing or has the wrong type, so the
 * layout must contain all six. Unbind works once; a second call throws because the activity
 * reference is already null.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CalendarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind reads it to find the fields to
   * clear.
   */
  private CalendarDetailActivity target;

  @UiThread
  public CalendarDetailActivity_ViewBinding(CalendarDetailActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_title, "field 'mTitleView'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_state, "field 'mStateView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_address, "field 'mAddressView'", TextView.class);
    target.mRemindView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_remind_content_view, "field 'mRemindView'", TextView.class);
    target.mHintContentView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_hint_content_view, "field 'mHintContentView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.calendar_detail_time, "field 'mTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDetailActivity target = this.target;
    // Stops a repeated unbind from running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mStateView = null;
    target.mAddressView = null;
    target.mRemindView = null;
    target.mHintContentView = null;
    target.mTimeView = null;
  }
}
