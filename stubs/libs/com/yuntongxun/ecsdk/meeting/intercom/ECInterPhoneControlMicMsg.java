/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member took
 * the microphone.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneControlMicMsg extends ECInterPhoneMeetingMsg {

    private String who;

    public ECInterPhoneControlMicMsg() {
        super(ECInterPhoneMeetingMsgType.CONTROL_MIC);
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
