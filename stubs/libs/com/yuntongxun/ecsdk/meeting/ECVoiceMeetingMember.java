/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member of a
 * voice meeting.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECVoiceMeetingMember extends ECMeetingMember {

    private String number;
    private boolean mobile;
    private ECMeetingMsg.ForbidOptions forbid;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setIsMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public ECMeetingMsg.ForbidOptions getForbid() {
        return forbid;
    }

    public void setForbid(ECMeetingMsg.ForbidOptions forbid) {
        this.forbid = forbid;
    }
}
