/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a video meeting
 * member's role changed.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingTransformMemberMsg extends ECVideoMeetingMsg {

    private String member;
    private boolean mobile;
    private String confRole;
    private String userDate;
    private String memType;

    public ECVideoMeetingTransformMemberMsg() {
        super(ECVideoMeetingMsgType.TRANSFORM);
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public boolean isMobile() {
        return mobile;
    }

    public void setIsMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public String getConfRole() {
        return confRole;
    }

    public void setConfRole(String confRole) {
        this.confRole = confRole;
    }

    public String getUserDate() {
        return userDate;
    }

    public void setUserDate(String userDate) {
        this.userDate = userDate;
    }

    public String getMemType() {
        return memType;
    }

    public void setMemType(String memType) {
        this.memType = memType;
    }
}
