/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: an invitation
 * to an intercom meeting.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneInviteMsg extends ECInterPhoneMeetingMsg {

    private String from;
    private long time;

    public ECInterPhoneInviteMsg() {
        super(ECInterPhoneMeetingMsgType.INVITE);
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
