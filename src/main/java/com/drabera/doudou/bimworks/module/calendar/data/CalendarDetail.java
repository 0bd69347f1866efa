package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

import org.parceler.Parcel;

/**
 * One item of a calendar day from the server; type "ivr" (a meeting), "task", "tasksnapshot" or
 * "matter" says which of ivr, task and matter is set. date is in epoch milliseconds.
 */
@Parcel
@NotProguard
public class CalendarDetail extends BaseCalendarEvent {

    private String type;
    private long date;
    private MeetData ivr;
    private Task task;
    private Matter matter;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public MeetData getIvr() {
        return ivr;
    }

    public void setIvr(MeetData ivr) {
        this.ivr = ivr;
    }

    public Task getTask() {
        return task;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public Matter getMatter() {
        return matter;
    }

    public void setMatter(Matter matter) {
        this.matter = matter;
    }
}
