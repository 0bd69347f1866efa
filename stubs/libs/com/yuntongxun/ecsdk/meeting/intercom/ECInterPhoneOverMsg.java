/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: an intercom
 * meeting ended.
 */
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneOverMsg extends ECInterPhoneMeetingMsg {

    public ECInterPhoneOverMsg() {
        super(ECInterPhoneMeetingMsgType.OVER);
    }
}
