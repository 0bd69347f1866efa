/*
 * Shows one calendar event as it falls on a chosen day, with its title, time range, location,
 * description, an expired label and its reminder. start() passes the event (wrapped with Parcels)
 * and a year-month-day array through the Intent. onCreate binds views, builds the toolbar and then
 * runs initData, which reads both extras. initData also asks CalendarReminderPresenter for the
 * reminder, and the answer returns through showReminderInterval. formatReminder turns a minute
 * offset into a localized text.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.calendar.data.Event;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

public class CalendarDetailActivity extends BaseActivity implements CalendarReminderContract.View {

   @BindView(R.id.calendar_detail_title) TextView mTitleView;
   @BindView(R.id.calendar_detail_state) TextView mStateView;
   @BindView(R.id.calendar_detail_address) TextView mAddressView;
   @BindView(R.id.calendar_detail_remind_content_view) TextView mRemindView;
   @BindView(R.id.calendar_detail_hint_content_view) TextView mHintContentView;
   @BindView(R.id.calendar_detail_time) TextView mTimeView;

   ToolbarUI toolbar;
   private Event event;
   private int[] times;
   private LocalDate date;
   private CalendarReminderContract.Presenter presenter;

   /**
    * times must hold year, month (1-12, as Joda expects) and day in indexes 0 to 2, because
    * initData builds the displayed LocalDate from exactly those three entries.
    */
   public static void start(Activity activity, Event event, int[] times) {
      Intent intent = new Intent(activity, CalendarDetailActivity.class);
      intent.putExtra("event", Parcels.wrap(event));
      intent.putExtra("times", times);
      activity.startActivity(intent);
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_calendar_detail);
      // Binding must follow setContentView so the views exist, and must precede initData, which
      // writes into them.
      ButterKnife.bind(this);
      initToolbar();
      initData();
   }

   @Override
   public void onViewClick(View view) {
      super.onViewClick(view);
      // Only the toolbar back image is handled here; bindClicks in initToolbar is what routes its
      // clicks to this method.
      if (view == toolbar.getBackImageView()) {
         finish();
      }
   }

   @Override
   public void refresh() {

   }

   @Override
   public void hideLoading() {

   }

   @Override
   public void showReminderInterval(Integer minute) {
      // A value of 0 means no reminder is set; every other value, including negatives, goes
      // through formatReminder.
      if (minute == 0) {
         mRemindView.setText(getString(R.string.no_hint));
      } else {
         mRemindView.setText(formatReminder(minute));
      }
   }

   private void initToolbar() {
      toolbar = new ToolbarUI();
      toolbar.bindToActivity(this);
      toolbar.setBackImageResource(R.drawable.icon_back_blue);
      toolbar.setTitle(getString(R.string.event_detail));
      bindClicks(toolbar.getBackImageView());
   }

   private void initData() {
      event = Parcels.unwrap(getIntent().getParcelableExtra("event"));
      times = getIntent().getIntArrayExtra("times");
      // This date is the day being viewed, which can differ from the event's own start or end day
      // for events that span several days.
      date = new LocalDate(times[0], times[1], times[2]);
      presenter = new CalendarReminderPresenter(this);
      presenter.queryReminder(this, String.valueOf(event.getId()));
      if (event != null) {
         if (!TextUtils.isEmpty(event.getTitle())) {
            mTitleView.setText(event.getTitle());
         } else {
            mTimeView.setText("");
         }
         DateTime beginDt = new DateTime(event.getBegin());
         DateTime endDt = new DateTime(event.getEnd());

         String beginTimeToShow = null;
         String endTimeToShow = null;

         // All-day events always show the whole day, whatever their stored begin and end.
         if (event.getAllDay() == 1) {
            beginTimeToShow = "00:00:00";
            endTimeToShow = "23:59:59";
         } else {
            // The real begin time is shown only when the event starts on the viewed day. For
            // example, an event from 14:00 on one day to 09:00 two days later shows
            // 00:00:00-23:59:59 on the middle day and 00:00:00-09:00 on the last day.
            if (Days.daysBetween(beginDt.toLocalDate(), date).getDays() == 0) {
               beginTimeToShow = beginDt.toString("HH:mm");
            } else {
               beginTimeToShow = "00:00:00";
            }
            if (Days.daysBetween(endDt.toLocalDate(), date).getDays() == 0) {
               endTimeToShow = endDt.toString("HH:mm");
            } else {
               endTimeToShow = "23:59:59";
            }
         }

         // Produces text such as "03-11 <weekday> 14:00-15:30", with the weekday name taken from
         // DateUtil.
         mTimeView.setText(date.toString("MM-dd") + " " + (DateUtil.getChineseWeekday(date.getDayOfWeek()) + " ")
                 + beginTimeToShow + "-" + endTimeToShow);
         LocalDate today = LocalDate.now();

         // The state label is made visible only when the event's end date is before today;
         // otherwise its visibility is left as the layout sets it.
         if (new LocalDate(event.getEnd()).isBefore(today)) {
            mStateView.setVisibility(View.VISIBLE);
         }

         // The address row is hidden entirely when there is no location, rather than shown empty.
         if (!TextUtils.isEmpty(event.getLocation())) {
            mAddressView.setVisibility(View.VISIBLE);
            mAddressView.setText(event.getLocation());
         } else {
            mAddressView.setVisibility(View.GONE);
         }

         String desc = event.getDesc();
         if (!TextUtils.isEmpty(desc)) {
            mHintContentView.setText(desc);
         }
      }
   }

   private String formatReminder(int minute) {
      Object[] args;
      int id;
      // A negative value is read as a clock time: the event begin plus its absolute value in
      // minutes, shown as HH:mm. For example, -540 gives the begin time plus 9 hours.
      if (minute < 0) {
         if (event != null) {
            String instanceBeginText = new DateTime(event.getBegin(), DateTimeZone.getDefault()).plusMinutes(Math.abs(minute)).toString("HH:mm");
            args = new Object[]{instanceBeginText};
            id = R.string.reminder_time_text;
         } else {
            args = new Object[]{String.valueOf(Math.abs(minute))};
            id = R.string.reminder_time_hint_text;
         }
      } else if (minute >= 60) {
         // For 90 minutes, hour is 1 and m is 30, which selects the hours-and-minutes text with
         // "1" and "30".
         int hour = minute / 60;
         int m = minute % 60;
         if (hour < 24) {
            if (m != 0) {
               args = new Object[]{String.valueOf(hour), String.valueOf(m)};
               id = R.string.reminder_hours_text;
            } else {
               args = new Object[]{String.valueOf(hour)};
               id = R.string.reminder_hours_no_minutes_text;
            }
            return getString(id, args);
         } else {
            // For 1500 minutes, hour is 25, so d is 1 and h2 is 1, and m is 0. That selects the
            // day-and-hours text with "1" and "1".
            int d = hour / 24;
            int h2 = hour % 24;
            if (d < 7) {
               if (h2 != 0) {
                  if (m != 0) {
                     // All three parts are non-zero, so this case returns directly with three
                     // arguments instead of going through args.
                     return getString(R.string.reminder_day_text, String.valueOf(d), String.valueOf(h2), String.valueOf(m));
                  } else {
                     args = new Object[]{String.valueOf(d), String.valueOf(h2)};
                     id = R.string.reminder_day_no_minutes_text;
                  }
               } else if (m != 0) {
                  args = new Object[]{String.valueOf(d), String.valueOf(m)};
                  id = R.string.reminder_day_no_hour_text;
               } else {
                  args = new Object[]{String.valueOf(d)};
                  id = R.string.reminder_day_no_hourMinutes_text;
               }
               return getString(id, args);
            }
            // Seven or more days are shown only as whole weeks, with leftover days, hours and
            // minutes dropped. For example, 13 days become "1" and 10080 minutes become "1".
            args = new Object[]{String.valueOf(d / 7)};
            id = R.string.reminder_week_text;
         }
      } else {
         // Values from 1 to 59 are shown as plain minutes.
         args = new Object[]{String.valueOf(minute)};
         id = R.string.reminder_minutes_text;
      }
      return getString(id, args);
   }

}
