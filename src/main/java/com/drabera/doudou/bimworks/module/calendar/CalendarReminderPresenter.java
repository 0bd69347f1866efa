/*
 * Reads reminder rows for a single calendar event from the Android calendar provider and passes
 * one integer to the view. queryReminder wraps the query in a synchronous RxJava source and
 * subscribes to it straight away. The query therefore runs on the caller's thread, and its onNext
 * reaches the view before queryReminder returns.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.drabera.doudou.bimworks.module.calendar.data.SelectionConfig;

import rx.Subscriber;
import rx.observables.SyncOnSubscribe;

public class CalendarReminderPresenter implements CalendarReminderContract.Presenter {

  private CalendarReminderContract.View view;

  public CalendarReminderPresenter(CalendarReminderContract.View view) {
    this.view = view;
  }

  @Override
  public void queryReminder(Context context, String eventId) {


    //查询
    SyncOnSubscribe.<Integer>createStateless(observer -> {
      ContentResolver cr = context.getContentResolver();
      Uri.Builder testUriBuilder = CalendarContract.Reminders.CONTENT_URI.buildUpon();
      String[] selectionArgs = new String[]{eventId};
      // The event id is bound through selectionArgs rather than concatenated into the selection.
      String selection = "event_id= ?";
      Uri uri = testUriBuilder.build();
      Cursor cursor = null;
      boolean failed = false;
      try {
        int id = 0;
        // Column index 1 of REMINDER_PROJECTION is the one read below.
        cursor = cr.query(uri, SelectionConfig.REMINDER_PROJECTION,
            selection, selectionArgs, null);
        // A null cursor ends without onNext; the finally block still sends onCompleted because
        // failed stays false.
        if (null == cursor) {
          return;
        }
        // only the last row's value is emitted
        while (cursor.moveToNext()) {
          id = cursor.getInt(1);
        }
        observer.onNext(id);
      } catch (Exception e) {
        e.printStackTrace();
        failed = true;
        observer.onError(e);
      } finally {
        if (null != cursor) {
          try {
            cursor.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // onCompleted is skipped after onError because an observer may receive only one terminal
        // event.
        if (!failed) {
          observer.onCompleted();
        }

      }

    }).call(new Subscriber<Integer>() {
      @Override
      public void onCompleted() {

      }

      // Errors stop here without reaching the view; the stack trace was already printed inside the
      // source.
      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(Integer integer) {
        view.showReminderInterval(integer);
      }
    });
  }
}
