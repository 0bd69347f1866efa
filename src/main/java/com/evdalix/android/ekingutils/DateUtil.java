/*
 * Formats dates for display and picks the pattern from where the date falls relative to today in
 * the default time zone. getDateRange sorts a date into a bucket by comparing it with local
 * midnights from getDayStartMillis. formatDateAuto then maps that bucket to a pattern or to a
 * fixed yesterday label. The formatDate helpers switch the caller's formatter to the default zone
 * before formatting.
 */
package com.evdalix.android.ekingutils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

    static private SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm");

    public static String formatMillis(long millis, SimpleDateFormat formatter) {

        return formatDate(new Date(millis), formatter);
    }

    public static String formatDate(Date date, SimpleDateFormat formatter) {

        // The passed formatter is changed in place, so it stays on the default zone for later uses
        // too.
        if (!TimeZone.getDefault().equals(formatter.getTimeZone())) {
            formatter.setTimeZone(TimeZone.getDefault());
        }

        return formatter.format(date);
    }

    public static String formatMillisAuto(long millis) {
        return formatDateAuto(new Date(millis));
    }

    public static String formatDateAuto(Date date) {
        int dateRange = getDateRange(date);

        SimpleDateFormat formatter;
        // Bucket 0 gives a full date, 1 gives month and day, and 2 gives hour and minute; 4
        // returns early with the yesterday label below.
        switch (dateRange) {
        case 0:
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            break;
        case 1:
            formatter = new SimpleDateFormat("MM-dd");
            break;
        case 2:
            formatter = new SimpleDateFormat("HH:mm");
            break;
        case 4:
            formatter = DateUtil.timeFormat;
            break;
        default:
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            break;
        }

        if (!TimeZone.getDefault().equals(formatter.getTimeZone())) {
            formatter.setTimeZone(TimeZone.getDefault());
        }

        if (4 == dateRange) {
            return "昨天";
        } else {
            return formatter.format(date);
        }
    }

    /**
     * @param date
     * @return 消息日期区间，0为非今年、为空或今天之后，1为今年昨天之前，4为昨天，2为今天
     */
    public static int getDateRange(Date date) {
        if (date == null) {
            return 0;
        }

        Date current = new Date();
        // The year check runs first, so on 1 January a date from yesterday falls in the previous
        // year and gets bucket 0, not 4.
        if (date.getYear() != current.getYear()) {
            return 0;
        }

        // The boundaries are local midnights: 15:00 yesterday is at or after the start of
        // yesterday but before the start of today, which gives 4.
        if (date.getTime() < getDayStartMillis(-1)) {
            return 1;
        } else if (date.getTime() < getDayStartMillis(0)) {
            return 4;
        } else if (date.getTime() < getDayStartMillis(1)) {
            return 2;
        } else {
            return 0;
        }
    }

    private static long getDayStartMillis(int count) {
        // Formatting today plus count days as a day-only string and parsing it back drops the
        // time, leaving that day's midnight in the default zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        GregorianCalendar c = new GregorianCalendar();
        c.setTime(new Date());
        c.add(GregorianCalendar.DATE, count);

        String fmtTime = df.format(c.getTime());
        try {
            return df.parse(fmtTime).getTime();
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }
}
