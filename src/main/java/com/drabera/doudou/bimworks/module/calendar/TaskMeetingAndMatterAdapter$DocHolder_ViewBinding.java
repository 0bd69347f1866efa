/*
 * Looks up a DocHolder row's creator, title and time TextViews by id and stores them in the
 * holder's fields, and unbind clears them again. The holder's constructor reaches this class
 * through ButterKnife.bind.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TaskMeetingAndMatterAdapter$DocHolder_ViewBinding implements Unbinder {
  private TaskMeetingAndMatterAdapter.DocHolder target;

  /**
   * Each lookup is required: a missing id, or a view that is not a TextView, makes it throw with
   * the quoted field name in the message.
   */
  @UiThread
  public TaskMeetingAndMatterAdapter$DocHolder_ViewBinding(TaskMeetingAndMatterAdapter.DocHolder target,
      View source) {
    this.target = target;

    target.creator = Utils.findRequiredViewAsType(source, R.id.tv_doc_creator, "field 'creator'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'title'", TextView.class);
    target.calendarTime = Utils.findRequiredViewAsType(source, R.id.tv_caleandar_time, "field 'calendarTime'", TextView.class);
  }

  /**
   * target is cleared first, so a second unbind fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskMeetingAndMatterAdapter.DocHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creator = null;
    target.title = null;
    target.calendarTime = null;
  }
}
