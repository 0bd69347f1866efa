/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member
 * released the microphone.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneReleaseMicMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public ECInterPhoneReleaseMicMsg() {
        super(ECInterPhoneMeetingMsgType.RELEASE_MIC);
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
