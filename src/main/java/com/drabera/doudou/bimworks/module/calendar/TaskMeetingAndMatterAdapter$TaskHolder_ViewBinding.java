/*
 * Binds a TaskHolder's title, type, time and member TextViews from the row view by id, and clears
 * them on unbind. ButterKnife.bind in the holder's constructor runs it.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TaskMeetingAndMatterAdapter$TaskHolder_ViewBinding implements Unbinder {
  private TaskMeetingAndMatterAdapter.TaskHolder target;

  /**
   * The lookups are required: they throw when an id is absent or is not a TextView, and the quoted
   * string names the field in that message.
   */
  @UiThread
  public TaskMeetingAndMatterAdapter$TaskHolder_ViewBinding(TaskMeetingAndMatterAdapter.TaskHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_meet_title, "field 'title'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_main_task_title, "field 'tvType'", TextView.class);
    target.calendarTime = Utils.findRequiredViewAsType(source, R.id.tv_caleandar_time, "field 'calendarTime'", TextView.class);
    target.memberInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_members_meeting, "field 'memberInfoTv'", TextView.class);
  }

  /**
   * Clears target before the fields, so a repeated call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskMeetingAndMatterAdapter.TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvType = null;
    target.calendarTime = null;
    target.memberInfoTv = null;
  }
}
