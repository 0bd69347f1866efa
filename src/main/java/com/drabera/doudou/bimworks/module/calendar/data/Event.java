/*
 * Holds one device-calendar event as plain fields with getters and setters, and clone makes a
 * shallow copy of it. Event$$Parcelable builds the Parcel form field by field, so a field added
 * here is not carried through a Parcel unless it is added there as well.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * An event of the device calendar; begin and end in epoch milliseconds, date "yyyy-MM-dd",
 * allDay 1 for an all-day event.
 */
@Parcel
@NotProguard
public class Event extends BaseCalendarEvent implements Cloneable {

    private long id;
    private String title;
    private String desc;
    private String location;
    private long begin;
    private long end;
    private int allDay;
    private String date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** A copy to split a multi-day event into days; all fields are values. */
    @Override
    public Event clone() {
        try {
            // Object.clone copies every field, inherited ones included, into a new Event; the copy
            // shares the same String objects, which cannot change.
            return (Event) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while Event implements Cloneable, so the exception is rethrown as
            // an error instead of being declared.
            throw new AssertionError(e);
        }
    }
}
