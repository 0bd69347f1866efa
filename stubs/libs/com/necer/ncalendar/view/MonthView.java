/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): the page of one month, in whole weeks from
 * Sunday.
 */
package com.necer.ncalendar.view;

import android.content.Context;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * daysOf starts at the Sunday on or before the first and runs past the month's end until the last
 * week is full.
 */
public class MonthView extends CalendarView {
    private final LocalDate firstDayOfMonth;

    public MonthView(Context context, LocalDate date) {
        super(context, daysOf(date.withDayOfMonth(1)), date);
        firstDayOfMonth = date.withDayOfMonth(1);
    }

    public LocalDate getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    private static List<LocalDate> daysOf(LocalDate first) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate day = first.minusDays(first.getDayOfWeek() % 7);
        LocalDate next = first.plusMonths(1);
        while (day.isBefore(next) || days.size() % 7 != 0) {
            days.add(day);
            day = day.plusDays(1);
        }
        return days;
    }
}
