/*
 * Fills a DubanTaskHolder's type, title, member and time TextViews from the row view by id, and
 * unbind releases them. It uses the same four ids as the TaskHolder binding, because the adapter
 * inflates the same task layout for both holders.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TaskMeetingAndMatterAdapter$DubanTaskHolder_ViewBinding implements Unbinder {
  private TaskMeetingAndMatterAdapter.DubanTaskHolder target;

  /**
   * Every lookup is required: an id absent from the row, or a view that is not a TextView, throws,
   * and the quoted field name appears in the message.
   */
  @UiThread
  public TaskMeetingAndMatterAdapter$DubanTaskHolder_ViewBinding(TaskMeetingAndMatterAdapter.DubanTaskHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_main_task_title, "field 'tvType'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_meet_title, "field 'title'", TextView.class);
    target.memberInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_members_meeting, "field 'memberInfoTv'", TextView.class);
    target.calendarTime = Utils.findRequiredViewAsType(source, R.id.tv_caleandar_time, "field 'calendarTime'", TextView.class);
  }

  /**
   * target is nulled before the fields, so calling unbind twice throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskMeetingAndMatterAdapter.DubanTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.title = null;
    target.memberInfoTv = null;
    target.calendarTime = null;
  }
}
