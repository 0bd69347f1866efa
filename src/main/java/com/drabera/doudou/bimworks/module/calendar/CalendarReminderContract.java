/*
 * Pairs a view that shows a reminder interval with a presenter that looks one up for a calendar
 * event id.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.content.Context;

import com.drabera.doudou.bimworks.base.BaseView;

public interface CalendarReminderContract {
  interface View extends BaseView {
    void showReminderInterval(Integer interval);
  }

  interface Presenter {
    void queryReminder(Context context,String eventId);
  }
}
