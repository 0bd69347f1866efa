/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member was
 * removed from a voice meeting.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingRemoveMemberMsg extends ECVoiceMeetingMsg {

    private String who;
    private boolean mobile;

    public ECVoiceMeetingRemoveMemberMsg() {
        super(ECVoiceMeetingMsgType.REMOVE_MEMBER);
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setIsMobile(boolean mobile) {
        this.mobile = mobile;
    }
}
