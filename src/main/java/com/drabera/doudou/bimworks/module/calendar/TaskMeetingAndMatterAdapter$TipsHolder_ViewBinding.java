/*
 * Binds the syncMemberShow, title, time column and tip time TextViews of a TipsHolder row by id,
 * and unbind nulls them. The holder's ButterKnife.bind call drives it.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TaskMeetingAndMatterAdapter$TipsHolder_ViewBinding implements Unbinder {
  private TaskMeetingAndMatterAdapter.TipsHolder target;

  /**
   * Every id must exist in the tips layout as a TextView; otherwise the lookup throws and names
   * the field.
   */
  @UiThread
  public TaskMeetingAndMatterAdapter$TipsHolder_ViewBinding(TaskMeetingAndMatterAdapter.TipsHolder target,
      View source) {
    this.target = target;

    target.syncMemberShow = Utils.findRequiredViewAsType(source, R.id.tv_sync_member_show, "field 'syncMemberShow'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_matter_title, "field 'title'", TextView.class);
    target.calendarTime = Utils.findRequiredViewAsType(source, R.id.tv_caleandar_time, "field 'calendarTime'", TextView.class);
    target.tipTime = Utils.findRequiredViewAsType(source, R.id.tv_tip_time, "field 'tipTime'", TextView.class);
  }

  /**
   * target is cleared first, so a second call throws rather than nulling the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskMeetingAndMatterAdapter.TipsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syncMemberShow = null;
    target.title = null;
    target.calendarTime = null;
    target.tipTime = null;
  }
}
