/*
 * Plain holder for one mutable string, the item name, read and written only through its getter and
 * setter, and null until it is set.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class MeetingColleagueBean {

    private String meetingColleagueItemName;


    public String getMeetingColleagueItemName() {
        return meetingColleagueItemName;
    }

    public void setMeetingColleagueItemName(String meetingColleagueItemName) {
        this.meetingColleagueItemName = meetingColleagueItemName;
    }
}
