/*
 * Column projections for querying the Android calendar provider: event instances with time, text,
 * calendar and timezone columns, and reminders with their minutes.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.provider.CalendarContract;

/**
 * 常量类
 */
public class SelectionConfig {
    /**
     * Cursor column indexes follow this array order, e.g. BEGIN is index 1 and TITLE index 5, so
     * reading by position depends on it.
     */
    public static final String[] EVENT_PROJECTION = new String[]{//查询的列
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.ACCESS_LEVEL,
            CalendarContract.Events.CALENDAR_DISPLAY_NAME,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.EVENT_TIMEZONE,
            CalendarContract.Events.EVENT_END_TIMEZONE
    };
    public static final String[] REMINDER_PROJECTION = new String[]{
            CalendarContract.Reminders.EVENT_ID,
            CalendarContract.Reminders.MINUTES};
}
