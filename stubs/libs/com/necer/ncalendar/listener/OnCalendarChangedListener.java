/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): called with the date selected in the calendar.
 */
package com.necer.ncalendar.listener;

import org.joda.time.DateTime;

public interface OnCalendarChangedListener {
    void onCalendarChanged(DateTime dateTime);
}
