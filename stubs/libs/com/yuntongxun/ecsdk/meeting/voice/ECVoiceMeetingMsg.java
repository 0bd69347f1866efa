/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice of a
 * voice meeting.
 */
package com.yuntongxun.ecsdk.meeting.voice;

import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

public abstract class ECVoiceMeetingMsg extends ECMeetingMsg {

    private ECVoiceMeetingMsgType msgType;

    protected ECVoiceMeetingMsg(ECVoiceMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    public ECVoiceMeetingMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(ECVoiceMeetingMsgType msgType) {
        this.msgType = msgType;
    }

    public enum ECVoiceMeetingMsgType {
        JOIN, EXIT, DELETE, REMOVE_MEMBER, FORBID, REJECT, TRANSFORM, CUT
    }
}
