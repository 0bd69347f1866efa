/*
 * Plain bean for one calendar summary entry: a date string and three int fields named ivr, task
 * and matter. Its date feeds the date list in CalendarSummaryFitData, and Summary$$Parcelable
 * copies all four fields through these getters and setters.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class Summary {
    private String date;
    private int ivr;
    private int task;
    private int matter;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIvr() {
        return ivr;
    }

    public void setIvr(int ivr) {
        this.ivr = ivr;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getMatter() {
        return matter;
    }

    public void setMatter(int matter) {
        this.matter = matter;
    }
}
