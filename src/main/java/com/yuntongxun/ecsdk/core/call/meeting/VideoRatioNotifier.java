/*
 * Passes a changed video ratio to the manager's meeting listener when run. If the listener is null
 * at that moment, it only logs an error. The ratio object is handed over exactly as received.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class VideoRatioNotifier implements Runnable {
    /*package*/ final MeetingNoticeHandler owner;
    /*package*/ final VideoRatio ratio;


    VideoRatioNotifier(MeetingNoticeHandler owner, VideoRatio ratio) {
        this.owner = owner;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        if (owner.manager.meetingListener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui fail , cb null");
        } else {
            owner.manager.meetingListener.onVideoRatioChanged(ratio);
            Logger2.debug(MeetingManagerImpl.TAG, "notify ui success");
        }
    }

}
