/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): called with a date in the month that the
 * calendar turned to.
 */
package com.necer.ncalendar.listener;

import org.joda.time.LocalDate;

public interface OnMonthChangeListener {
    void onMonthChange(LocalDate date);
}
