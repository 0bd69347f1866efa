/*
 * Looks up the five TextViews of a MeetingHolder row by id and assigns them to its fields, and
 * unbind sets them back to null. The adapter builds this holder from both the meeting layout and
 * the event layout, so each of those layouts must contain all five ids.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TaskMeetingAndMatterAdapter$MeetingHolder_ViewBinding implements Unbinder {
  private TaskMeetingAndMatterAdapter.MeetingHolder target;

  /**
   * Any missing id, or a view that is not a TextView, makes the lookup throw and name the field.
   */
  @UiThread
  public TaskMeetingAndMatterAdapter$MeetingHolder_ViewBinding(TaskMeetingAndMatterAdapter.MeetingHolder target,
      View source) {
    this.target = target;

    target.meetState = Utils.findRequiredViewAsType(source, R.id.tv_meet_state, "field 'meetState'", TextView.class);
    target.calendarTime = Utils.findRequiredViewAsType(source, R.id.tv_caleandar_time, "field 'calendarTime'", TextView.class);
    target.meetAddress = Utils.findRequiredViewAsType(source, R.id.tv_meet_address, "field 'meetAddress'", TextView.class);
    target.meetingTime = Utils.findRequiredViewAsType(source, R.id.tv_meeting_time, "field 'meetingTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_meet_title, "field 'title'", TextView.class);
  }

  /**
   * Unbinding twice throws because target is already null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskMeetingAndMatterAdapter.MeetingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetState = null;
    target.calendarTime = null;
    target.meetAddress = null;
    target.meetingTime = null;
    target.title = null;
  }
}
