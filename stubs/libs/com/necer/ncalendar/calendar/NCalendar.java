/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar), which no registry serves: a month calendar that folds to
 * a week calendar (toWeek) and back (toMonth), the two kept on the same selected day, above the child views that
 * the layout puts inside. A selected day goes to OnCalendarChangedListener, a turn to another month to
 * OnMonthChangeListener.
 */
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.ncalendar.listener.OnCalendarChangedListener;
import com.necer.ncalendar.listener.OnMonthChangeListener;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Each pager's listener copies a selection into the other pager, while a week page turn moves the
 * month pager without changing its selection. monthChanged remembers the last month and skips a
 * report for the same year and month, so toToday, or a week turn inside one month, raises no month
 * event. The layout's attributes are not passed on to the two pagers.
 */
public class NCalendar extends LinearLayout {
    private final MonthCalendar monthCalendar;
    private final WeekCalendar weekCalendar;
    private OnCalendarChangedListener onCalendarChangedListener;
    private OnMonthChangeListener onMonthChangeListener;
    private LocalDate month = LocalDate.now();

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthCalendar = new MonthCalendar(context, null);
        weekCalendar = new WeekCalendar(context, null);
        weekCalendar.setVisibility(GONE);
        addView(monthCalendar, 0);
        addView(weekCalendar, 1);
        monthCalendar.listener = new CalendarPager.Listener() {
            @Override
            public void onSelect(LocalDate date) {
                weekCalendar.setDate(date, true);
                selected(date);
            }

            @Override
            public void onPage(LocalDate date) {
                monthChanged(date);
            }
        };
        weekCalendar.listener = new CalendarPager.Listener() {
            @Override
            public void onSelect(LocalDate date) {
                monthCalendar.setDate(date, true);
                selected(date);
            }

            @Override
            public void onPage(LocalDate date) {
                monthCalendar.setDate(date, false);
                monthChanged(date);
            }
        };
    }

    public MonthCalendar getMonthCalendar() {
        return monthCalendar;
    }

    public WeekCalendar getWeekCalendar() {
        return weekCalendar;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setPoint(List<String> pointList) {
        monthCalendar.setPointList(pointList);
        weekCalendar.setPointList(pointList);
    }

    public void toMonth() {
        monthCalendar.setVisibility(VISIBLE);
        weekCalendar.setVisibility(GONE);
    }

    public void toWeek() {
        monthCalendar.setVisibility(GONE);
        weekCalendar.setVisibility(VISIBLE);
    }

    public void toToday() {
        LocalDate today = LocalDate.now();
        monthCalendar.setDate(today, true);
        weekCalendar.setDate(today, true);
        selected(today);
        monthChanged(today);
    }

    private void selected(LocalDate date) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChanged(date.toDateTimeAtStartOfDay());
        }
    }

    private void monthChanged(LocalDate date) {
        if (date.getYear() == month.getYear() && date.getMonthOfYear() == month.getMonthOfYear()) {
            return;
        }
        month = date;
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(date);
        }
    }
}
