/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the voice
 * meeting's connection was cut.
 */
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingCutMsg extends ECVoiceMeetingMsg {

    public ECVoiceMeetingCutMsg() {
        super(ECVoiceMeetingMsgType.CUT);
    }
}
