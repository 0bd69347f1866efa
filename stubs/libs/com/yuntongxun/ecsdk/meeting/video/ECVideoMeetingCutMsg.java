/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the video
 * meeting's connection was cut.
 */
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingCutMsg extends ECVideoMeetingMsg {

    public ECVideoMeetingCutMsg() {
        super(ECVideoMeetingMsgType.CUT);
    }
}
