/*
 * Holds one mutable name string for a team member item; with only the default constructor, the
 * name stays null until the setter is called.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * <p>
 * 会议详情,  企业成员
 * <p>
 * <p>
 */
@NotProguard
public class MeetingTeamMemberBean {

    private String meetingTeamItemName;

    public String getMeetingTeamItemName() {
        return meetingTeamItemName;
    }

    public void setMeetingTeamItemName(String meetingTeamItemName) {
        this.meetingTeamItemName = meetingTeamItemName;
    }
}
