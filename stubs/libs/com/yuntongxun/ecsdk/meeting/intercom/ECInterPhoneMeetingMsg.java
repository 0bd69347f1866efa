/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice of an
 * intercom meeting.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public abstract class ECInterPhoneMeetingMsg extends ECMeetingMsg {

    private ECInterPhoneMeetingMsgType msgType;

    protected ECInterPhoneMeetingMsg(ECInterPhoneMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    public ECInterPhoneMeetingMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(ECInterPhoneMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    public enum ECInterPhoneMeetingMsgType {
        INVITE, JOIN, EXIT, OVER, CONTROL_MIC, RELEASE_MIC, CUT
    }
}
