/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice of a
 * video meeting.
 */
package com.yuntongxun.ecsdk.meeting.video;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public abstract class ECVideoMeetingMsg extends ECMeetingMsg {

    private ECVideoMeetingMsgType msgType;
    private String dataState;
    private String dataSource;

    protected ECVideoMeetingMsg(ECVideoMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    public ECVideoMeetingMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(ECVideoMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public enum ECVideoMeetingMsgType {
        JOIN, EXIT, DELETE, REMOVE_MEMBER, FORBID, VIDEO_FRAME_ACTION, REJECT, TRANSFORM, CUT
    }
}
