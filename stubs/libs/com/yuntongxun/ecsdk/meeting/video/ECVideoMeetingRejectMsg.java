/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member
 * refused to join a video meeting.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingRejectMsg extends ECVideoMeetingMsg {

    private String who;
    private boolean mobile;

    /** Why the member refused. */
    public int code;

    public ECVideoMeetingRejectMsg() {
        super(ECVideoMeetingMsgType.REJECT);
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
