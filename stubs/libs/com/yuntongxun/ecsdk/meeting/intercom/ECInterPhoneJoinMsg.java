/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member joined
 * an intercom meeting.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneJoinMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public ECInterPhoneJoinMsg() {
        super(ECInterPhoneMeetingMsgType.JOIN);
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
