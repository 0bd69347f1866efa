/*
 * Delivers one video or shared meeting message to the manager's meeting listener when run on the
 * UI thread. The listener is read from the shared manager at run time, and if it is missing, only
 * an error is logged.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;

final class VideoMsgNotifier implements Runnable {
    /*package*/ final MeetingNoticeHandler owner;
    /*package*/ final ECVideoMeetingMsg msg;


    VideoMsgNotifier(MeetingNoticeHandler owner, ECVideoMeetingMsg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (owner.manager.meetingListener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui fail , cb null");
        } else {
            owner.manager.meetingListener.onReceiveVideoMeetingMsg(msg);
            Logger2.debug(MeetingManagerImpl.TAG, "notify ui success");
        }
    }

}
