/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice of a
 * meeting (a member joined, left, was muted, ...).
 */
package com.yuntongxun.ecsdk.meeting;

public abstract class ECMeetingMsg {

    private String meetingNo;
    private String sender;
    private String receiver;

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /** What a member may do: listen and speak, each 0 (allowed) or a server code. */
    public static class ForbidOptions {
        public int inListen;
        public int inSpeak;
    }
}
