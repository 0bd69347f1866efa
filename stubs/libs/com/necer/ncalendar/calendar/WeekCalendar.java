/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): the week calendar, one week (from Sunday) a
 * page.
 */
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.ncalendar.view.CalendarView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * sunday subtracts getDayOfWeek() % 7 days: Joda numbers Monday 1 to Sunday 7, so Wednesday goes
 * back 3 and Sunday stays.
 */
public class WeekCalendar extends CalendarPager {
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CalendarView createView(LocalDate date) {
        List<LocalDate> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(sunday(date).plusDays(i));
        }
        return new CalendarView(getContext(), days, null);
    }

    @Override
    protected LocalDate turn(LocalDate date, int pages) {
        return date.plusWeeks(pages);
    }

    @Override
    protected boolean samePage(LocalDate a, LocalDate b) {
        return sunday(a).equals(sunday(b));
    }

    private static LocalDate sunday(LocalDate date) {
        return date.minusDays(date.getDayOfWeek() % 7);
    }
}
