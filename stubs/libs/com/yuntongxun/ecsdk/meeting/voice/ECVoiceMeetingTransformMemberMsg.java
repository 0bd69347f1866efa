/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a voice meeting
 * member's role changed.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingTransformMemberMsg extends ECVoiceMeetingMsg {

    private String member;
    private boolean mobile;
    private String confRole;
    private String userdate;
    private String mem_type;

    public ECVoiceMeetingTransformMemberMsg() {
        super(ECVoiceMeetingMsgType.TRANSFORM);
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

    public String getUserdate() {
        return userdate;
    }

    public void setUserdate(String userdate) {
        this.userdate = userdate;
    }

    public String getMem_type() {
        return mem_type;
    }

    public void setMem_type(String mem_type) {
        this.mem_type = mem_type;
    }
}
