/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member left
 * an intercom meeting.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneExitMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public ECInterPhoneExitMsg() {
        super(ECInterPhoneMeetingMsgType.EXIT);
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
