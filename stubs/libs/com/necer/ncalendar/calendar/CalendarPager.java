/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): shows one page (a month or a week) and turns
 * to the next or previous page on a horizontal swipe; a tap selects a day. With default select on, turning a page
 * also selects the same day on the new page.
 */
package com.necer.ncalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.necer.ncalendar.view.CalendarView;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

/**
 * Every page change rebuilds the page view through the subclass's createView, turn and samePage,
 * then puts the selected day and point list back on it. A swipe past the touch slop turns one
 * page, with a leftward swipe going forward. A tap selects a day, and when that day lies on
 * another page it jumps there and also reports onPage.
 */
public abstract class CalendarPager extends FrameLayout {
    interface Listener {
        void onSelect(LocalDate date);

        void onPage(LocalDate date);
    }

    private final int touchSlop;
    private LocalDate page = LocalDate.now();
    private LocalDate selected = page;
    private boolean defaultSelect = true;
    private List<String> points = Collections.emptyList();
    private float downX;
    Listener listener;
    CalendarView current;

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        show();
    }

    protected abstract CalendarView createView(LocalDate date);

    protected abstract LocalDate turn(LocalDate date, int pages);

    protected abstract boolean samePage(LocalDate a, LocalDate b);

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public void setPointList(List<String> points) {
        this.points = points;
        current.setPoints(points);
    }

    public void toNextPager() {
        turnPages(1);
    }

    public void toLastPager() {
        turnPages(-1);
    }

    void setDate(LocalDate date, boolean select) {
        page = date;
        if (select) {
            selected = date;
        }
        show();
    }

    private void turnPages(int pages) {
        page = turn(page, pages);
        if (defaultSelect) {
            selected = turn(selected, pages);
        }
        show();
        if (listener != null) {
            if (defaultSelect) {
                listener.onSelect(selected);
            }
            listener.onPage(page);
        }
    }

    private void show() {
        removeAllViews();
        current = createView(page);
        current.setSelected(selected);
        current.setPoints(points);
        current.setOnClickDayListener(date -> {
            boolean turned = !samePage(date, page);
            setDate(date, true);
            if (listener != null) {
                listener.onSelect(date);
                if (turned) {
                    listener.onPage(date);
                }
            }
        });
        addView(current);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > touchSlop) {
            turnPages(ev.getX() < downX ? 1 : -1);
        }
        return true;
    }
}
