/*
 * Holds a single list of device-calendar Event objects; the setter stores the caller's list
 * itself, so both sides share it.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Events of the device calendar.
 */
@NotProguard
public class CalendarEvents {

    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
