/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the members of
 * a meeting as the meeting service found them.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

import java.util.List;

public class QueryResult {

    private final ECMeetingManager.ECMeetingType meetingType;
    private List<ECMeetingMember> members;

    private QueryResult(ECMeetingManager.ECMeetingType meetingType) {
        this.meetingType = meetingType;
    }

    /** Null for no meeting type. */
    public static QueryResult create(ECMeetingManager.ECMeetingType meetingType) {
        return meetingType == null ? null : new QueryResult(meetingType);
    }

    public ECMeetingManager.ECMeetingType getMeetingType() {
        return meetingType;
    }

    public List<ECMeetingMember> getMembers() {
        return members;
    }

    public void setMembers(List<ECMeetingMember> members) {
        this.members = members;
    }
}
