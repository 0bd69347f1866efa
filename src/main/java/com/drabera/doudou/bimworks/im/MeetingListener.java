/*
 * Implements the SDK meeting listener with no behavior: every callback is empty, and voice meeting
 * messages are inspected but ignored.
 */
package com.drabera.doudou.bimworks.im;

import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

public class MeetingListener implements OnMeetingListener {
    @Override
    public void onMeetingPermission(String s) {

    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {

    }

    @Override
    public void onReceiveVoiceMeetingMsg(ECVoiceMeetingMsg ecVoiceMeetingMsg) {
        ECVoiceMeetingMsg.ECVoiceMeetingMsgType msgType = ecVoiceMeetingMsg.getMsgType();
        // The switch has only a default branch, so every message type falls through to a plain
        // break and nothing happens.
        switch (msgType) {
            default:
                break;
        }
    }

    @Override
    public void onReceiveVideoMeetingMsg(ECVideoMeetingMsg ecVideoMeetingMsg) {

    }

    @Override
    public void onReceiveInterPhoneMeetingMsg(ECInterPhoneMeetingMsg ecInterPhoneMeetingMsg) {

    }
}
