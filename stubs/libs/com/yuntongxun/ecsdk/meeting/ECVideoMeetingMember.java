/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member of a
 * video meeting: whether it publishes video, and the address of its video.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECVideoMeetingMember extends ECMeetingMember {

    private String number;
    private boolean mobile;
    private ECMeetingMsg.ForbidOptions forbid;
    private String videoCryptoType;
    private String videoCryptoKey;
    private boolean publish;
    private String ip;
    private int port;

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

    public String getVideoCryptoType() {
        return videoCryptoType;
    }

    public void setVideoCryptoType(String videoCryptoType) {
        this.videoCryptoType = videoCryptoType;
    }

    public String getVideoCryptoKey() {
        return videoCryptoKey;
    }

    public void setVideoCryptoKey(String videoCryptoKey) {
        this.videoCryptoKey = videoCryptoKey;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setIsPublish(boolean publish) {
        this.publish = publish;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
