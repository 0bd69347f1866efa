/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): the month calendar, one month a page.
 */
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.ncalendar.view.CalendarView;
import com.necer.ncalendar.view.MonthView;

import org.joda.time.LocalDate;

/**
 * Pages are months: turning adds whole months, and two dates share a page when their year and
 * month match.
 */
public class MonthCalendar extends CalendarPager {
    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView getCurrectMonthView() {
        return (MonthView) current;
    }

    @Override
    protected CalendarView createView(LocalDate date) {
        return new MonthView(getContext(), date);
    }

    @Override
    protected LocalDate turn(LocalDate date, int pages) {
        return date.plusMonths(pages);
    }

    @Override
    protected boolean samePage(LocalDate a, LocalDate b) {
        return a.getYear() == b.getYear() && a.getMonthOfYear() == b.getMonthOfYear();
    }
}
