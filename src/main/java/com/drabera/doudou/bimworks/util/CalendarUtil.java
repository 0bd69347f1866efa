/*
 * Converts a Joda-Time LocalDate to epoch milliseconds at the start of that day or of the next, in
 * the default time zone, so the two bound the day.
 */
package com.drabera.doudou.bimworks.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class CalendarUtil {
    /**
     * 把LocalDate 转换成 当天开始的毫秒数
     */
    public static long getStartOfDayMillis(LocalDate localDate){
        DateTime startOfDay = localDate.toDateTimeAtStartOfDay(DateTimeZone.getDefault());
        return startOfDay.toDate().getTime();
    }
    /**
     * 把LocalDate 转换成 第二天开始的毫秒数
     */
    public static long getNextDayStartMillis(LocalDate localDate){
        // The next day's start, not start plus 24 hours, so days shortened or lengthened by
        // daylight saving still end correctly.
        DateTime startOfDay = localDate.plusDays(1).toDateTimeAtStartOfDay(DateTimeZone.getDefault());
        return startOfDay.toDate().getTime();
    }
}
