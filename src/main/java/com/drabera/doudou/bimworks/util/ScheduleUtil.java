/*
 * Writes events to the system calendar provider through a ContentResolver. addEvent takes the
 * first calendar the provider lists, inserts the event, and then inserts a reminder row that
 * points at the new event's id. updateEvent and deleteEvent first look the event up with findEvent
 * and then act on its id. Provider failures, including the SecurityException raised without
 * calendar permission, are caught and reported as false or -1.
 */
package com.drabera.doudou.bimworks.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Matters mirrored into the device calendar, each event with a reminder at its start. An event
 * is found again by its title, description and start time.
 */
public class ScheduleUtil {

    private static long firstCalendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[] {CalendarContract.Calendars._ID}, null, null, null)) {
            // Takes whichever calendar the provider returns first, with no check of its account or
            // write access. The result is -1 when there is none or the query fails. A null cursor
            // is skipped by try-with-resources.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static long findEvent(ContentResolver resolver, String title, String description, long begin) {
        // All three values must match exactly. DTSTART is compared with the millisecond value as
        // text, and only the first of several matches is returned.
        String selection = CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DESCRIPTION + "=? AND "
                + CalendarContract.Events.DTSTART + "=?";
        String[] args = {title, description, String.valueOf(begin)};
        try (Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[] {CalendarContract.Events._ID}, selection, args, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static ContentValues eventValues(String title, String description, long begin, long end) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, begin);
        values.put(CalendarContract.Events.DTEND, end);
        // The provider needs a time zone for every inserted event, and the device's default at
        // call time is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        return values;
    }

    public static boolean addEvent(Context context, String title, String description, long begin, long end) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = firstCalendarId(resolver);
        if (calendarId < 0) {
            return false;
        }
        ContentValues values = eventValues(title, description, begin, end);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // HAS_ALARM marks the event as having reminders, and the row inserted below supplies one.
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        try {
            android.net.Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // parseId reads the numeric id at the end of the inserted event's uri.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            // A value of 0 minutes fires the alert at the event's start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of this insert is not checked, so true is returned once the event exists,
            // with or without its reminder.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Moves the event of the old title, description and start (oldBegin) to the new values, or
     * adds it when the calendar does not hold it.
     */
    public static boolean updateEvent(Context context, String title, String description, long newTip, long oldBegin,
                                      String newTitle, String newDescription, long newBegin, long newEnd) {
        ContentResolver resolver = context.getContentResolver();
        // The event is looked up by the old title, the old description and oldBegin.
        long eventId = findEvent(resolver, title, description, oldBegin);
        if (eventId < 0) {
            return addEvent(context, newTitle, newDescription, newBegin, newEnd);
        }
        try {
            // Only the title, description, times and time zone are rewritten, so the event's
            // calendar and reminder rows stay. True means at least one row changed.
            return resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                    eventValues(newTitle, newDescription, newBegin, newEnd), null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean deleteEvent(Context context, String title, String description, long begin, long end) {
        ContentResolver resolver = context.getContentResolver();
        long eventId = findEvent(resolver, title, description, begin);
        // False covers both no matching event and a provider that deletes nothing or fails.
        if (eventId < 0) {
            return false;
        }
        try {
            return resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
