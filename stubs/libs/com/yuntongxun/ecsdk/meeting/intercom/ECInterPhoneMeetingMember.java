/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member of an
 * intercom meeting.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import com.yuntongxun.ecsdk.meeting.ECMeetingMember;

public class ECInterPhoneMeetingMember extends ECMeetingMember {

    private String member;
    private Mic mic;
    private Online online;

    public ECInterPhoneMeetingMember(String member) {
        this.member = member;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public Mic getMic() {
        return mic;
    }

    public void setMic(Mic mic) {
        this.mic = mic;
    }

    public Online getOnline() {
        return online;
    }

    public void setOnline(Online online) {
        this.online = online;
    }

    /** The meeting server counts from 1. */
    public enum Mic {
        MIC_OFF, MIC_ON
    }

    public enum Online {
        OFFLINE, ONLINE
    }
}
