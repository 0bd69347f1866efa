/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a meeting
 * number as the meeting server gives it and the short form the SDK shows (the first 30 characters).
 */
package com.yuntongxun.ecsdk.core.storage;

public class MeetingNoEntry {
    public String meetingNo;
    public String shortMeetingNo;
    public int suffix;
    public int meetingType;
    public String data;
}
