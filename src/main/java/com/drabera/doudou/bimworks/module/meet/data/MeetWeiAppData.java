package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * The booking of a meeting made in the meeting light app.
 */
@Parcel
@NotProguard
public class MeetWeiAppData {

    private String meetId;

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }
}
