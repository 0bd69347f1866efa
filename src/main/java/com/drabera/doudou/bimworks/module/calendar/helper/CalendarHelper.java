/*
 * Queries the device calendar provider for event instances between two local dates and emits them
 * once, as a single CalendarEvents, through an RxJava SyncOnSubscribe. Each cursor row is filtered
 * by calendar type and turned into an Event. Its start and end are normalized against the row's
 * time zones, and it is dropped if it lies wholly outside the window. The rest are split by
 * splitEventByDays into per-day pieces, so an event spanning several days shows on each of them.
 * The stream ends with onCompleted unless the query or cursor iteration throws, in which case
 * onError is sent instead.
 */
package com.drabera.doudou.bimworks.module.calendar.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarEvents;
import com.drabera.doudou.bimworks.module.calendar.data.Event;
import com.drabera.doudou.bimworks.module.calendar.data.SelectionConfig;
import com.drabera.doudou.bimworks.util.CalendarUtil;
import com.drabera.doudou.bimworks.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import rx.observables.SyncOnSubscribe;

public class CalendarHelper {
    private static CalendarHelper instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CalendarHelper getInstance() {
        if (instance == null) {
            instance = new CalendarHelper();
        }
        return instance;
    }

    /**
     * The query runs when the returned SyncOnSubscribe is subscribed, not when this method is
     * called; the lambda sends at most one onNext before completing or failing.
     */
    public SyncOnSubscribe<Void, CalendarEvents> loadEventsObservable(Context context, LocalDate beginAt, LocalDate endAt) {
        return SyncOnSubscribe.createStateless(observer -> {
            ContentResolver contentResolver = context.getContentResolver();
            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            // Instances are requested from the start of beginAt up to the start of the day after
            // endAt, so endAt is covered in full.
            ContentUris.appendId(builder, CalendarUtil.getStartOfDayMillis(beginAt));
            ContentUris.appendId(builder, CalendarUtil.getNextDayStartMillis(endAt));
            // Only rows whose access level equals ACCESS_DEFAULT are returned.
            String selection = "accessLevel= ?";
            String[] selectionArg = new String[]{String.valueOf(CalendarContract.Events.ACCESS_DEFAULT)};
            Cursor cursor = null;
            boolean failed = false;
            try {
                cursor = contentResolver.query(builder.build(),
                        SelectionConfig.EVENT_PROJECTION,
                        selection,
                        selectionArg,
                        null);
                if (cursor == null) {
                    // No CalendarEvents is emitted in this case.
                    return;
                }
                CalendarEvents calendarEvents = new CalendarEvents();
                List<Event> mEventPojoList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // The column indexes here and below are positions in
                    // SelectionConfig.EVENT_PROJECTION, so reordering that projection changes
                    // which value each index reads.
                    String calendarType = cursor.getString(7);
                    //过滤指定类型日历中的事件
                    if (TextUtils.equals(calendarType, context.getString(R.string.calendar_gala_text))
                            ||
                            TextUtils.equals(calendarType, context.getString(R.string.calendar_climate_text))){
                        continue;
                    }
                    try {
                        Event event = new Event();
                        event.setId(cursor.getLong(0));
                        event.setTitle(cursor.getString(5));
                        event.setLocation(cursor.getString(3));
                        event.setDesc(cursor.getString(4));
                        event.setAllDay(cursor.getInt(8));
                        long beginTime = cursor.getLong(1);
                        long endTime = cursor.getLong(2);
                        String startTimeZone = cursor.getString(9);
                        String endTimeZone = cursor.getString(10);
                        // The start zone counts as unusable when it is empty, when it is not a
                        // known Joda zone ID, or when the event is all-day; in any of those cases
                        // UTC is used.
                        boolean isStartTimeZoneNotMatch = !TextUtils.isEmpty(startTimeZone) && DateTimeZone.getAvailableIDs().contains(startTimeZone) && event.getAllDay() != 1 ? false : true;
                        if (isStartTimeZoneNotMatch) {
                            startTimeZone = "UTC";
                        }
                        // The end zone falls back to the start zone under the same three
                        // conditions, so an all-day event ends up with UTC on both sides.
                        boolean isEndTimeZoneNotMatch = TextUtils.isEmpty(endTimeZone) || !DateTimeZone.getAvailableIDs().contains(endTimeZone) || event.getAllDay() == 1 ? true : false;
                        if (isEndTimeZoneNotMatch) {
                            endTimeZone = startTimeZone;
                        }
                        DateTimeZone startTimeDateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(startTimeZone));
                        DateTimeZone endTimeDateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(endTimeZone));
                        // For a fallback zone, the wall-clock fields read in that zone are kept
                        // and reattached to the device's default zone: an all-day start stored as
                        // midnight UTC becomes local midnight of the same day, not the previous
                        // evening west of UTC.
                        DateTime startDateTime = isStartTimeZoneNotMatch ?
                                new DateTime(beginTime, startTimeDateTimeZone)
                                        .withZoneRetainFields(DateTimeZone.getDefault()) :
                                new DateTime(beginTime, startTimeDateTimeZone);
                        DateTime endDateTime = isEndTimeZoneNotMatch ?
                                new DateTime(endTime, endTimeDateTimeZone)
                                        .withZoneRetainFields(DateTimeZone.getDefault()) :
                                new DateTime(endTime, endTimeDateTimeZone);
                        long start = startDateTime.toDate().getTime();
                        long end = endDateTime.toDate().getTime();
                        event.setBegin(start);
                        DateTime beginDateTime = beginAt.toDateTimeAtStartOfDay();
                        DateTime finishDateTime = endAt.plusDays(1).toDateTimeAtStartOfDay();
                        // A row is skipped when it starts before the window and ends at or before
                        // the window start, or when both its start and end are after the window
                        // end; an event ending exactly at the window start is therefore excluded.
                        if ((startDateTime.isBefore(beginDateTime) && (endDateTime.isBefore(beginDateTime)||endDateTime.equals(beginDateTime))) || (startDateTime.isAfter(finishDateTime) && endDateTime.isAfter(finishDateTime))) {
                            continue;
                        }
                        event.setEnd(end);
                        event.setDate(DateUtil.formatMillisAsDate(start));
                        mEventPojoList.addAll(splitEventByDays(event, beginAt, endAt));
                    } catch (Exception e) {
                        //单个事件解析失败时跳过该事件
                        continue;
                    }
                    // Only rows that pass both filters and parse get here, and each sets the same
                    // growing list; if no row does, the emitted CalendarEvents never has setEvents
                    // called on it.
                    calendarEvents.setEvents(mEventPojoList);
                }
                observer.onNext(calendarEvents);
            } catch (Exception e) {
                e.printStackTrace();
                // The flag stops the finally block from sending onCompleted after onError.
                failed = true;
                observer.onError(e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every path except an error, including the early return for a null cursor.
                if (!failed) {
                    observer.onCompleted();
                }
            }
        });
    }

    /**
     * 对DateTime进行拆分，已解决调整后跨天事件不会同一显示的问题。
     */
    private List<Event> splitEventByDays(Event event, LocalDate startTime, LocalDate endTime) {
        // endTime becomes the day after the window's last day; its start of day is the upper bound
        // used below.
        endTime = endTime.plusDays(1);
        List<Event> events = new ArrayList<>();
        DateTime beginDateTime = new DateTime(event.getBegin());
        DateTime endDateTime = new DateTime(event.getEnd());

        // The unchanged event, with its full begin and end, is kept only when its begin lies
        // within the window, inclusive at both ends.
        if ((beginDateTime.equals(startTime.toDateTimeAtStartOfDay()) || beginDateTime.isAfter(startTime.toDateTimeAtStartOfDay()))
                 && (beginDateTime.isEqual(endTime.toDateTimeAtStartOfDay()) || beginDateTime.isBefore(endTime.toDateTimeAtStartOfDay()))) {
            events.add(event);
        }

        DateTime startDateTime = beginDateTime.plusDays(1);

        // Example: an event from 22:00 on day D to 10:00 on day D+2 gives the original event, then
        // a piece for D+1 from 00:00 to 23:59:59, then a piece for D+2 from 00:00 to 10:00; the
        // loop stops because midnight of D+3 is not before the end.
        while (startDateTime.isBefore(endDateTime) && Days.daysBetween(startDateTime.toLocalDate(), endDateTime.toLocalDate()).getDays() >= 0) {
            Event splitEvent = event.clone();

            // Each piece begins at midnight of its own day in the default zone.
            splitEvent.setBegin(startDateTime.toLocalDate().toDate().getTime());
            // The piece on the end's day keeps the real end; every earlier piece ends one second
            // before the next midnight.
            DateTime modifyDate = startDateTime.toLocalDate().equals(endDateTime.toLocalDate()) ? endDateTime.toDateTime() : startDateTime.toLocalDate().plusDays(1).toDateTimeAtStartOfDay().minusSeconds(1);
            splitEvent.setEnd(modifyDate.toDate().getTime());
            splitEvent.setDate(DateUtil.formatMillisAsDate(startDateTime.toDate().getTime()));

            // A piece is kept only if the loop's current moment lies from the window start up to,
            // but not including, the start of the day after the window.
            if (startDateTime.isBefore(endDateTime)
                    && (startDateTime.isAfter(startTime.toDateTimeAtStartOfDay()) || startDateTime.isEqual(startTime.toDateTimeAtStartOfDay()))
                    && startDateTime.isBefore(endTime.toDateTimeAtStartOfDay()))
                events.add(splitEvent);

            // The first step lands one day after begin, possibly mid-day; this moves to the
            // following midnight, so every later step starts at 00:00.
            startDateTime = startDateTime.plusDays(1).toLocalDate().toDateTimeAtStartOfDay();
        }
        return events;
    }
}
