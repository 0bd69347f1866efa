/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the intercom
 * meeting's connection was cut.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneCutMsg extends ECInterPhoneMeetingMsg {

    public ECInterPhoneCutMsg() {
        super(ECInterPhoneMeetingMsgType.CUT);
    }
}
