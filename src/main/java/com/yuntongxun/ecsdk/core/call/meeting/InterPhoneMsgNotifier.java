/*
 * Delivers one parsed intercom meeting message to the manager's meeting listener when run,
 * normally after MeetingNoticeHandler posts it to the UI thread. The listener is read only at run
 * time, so a null listener at that point just writes an error log.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;

final class InterPhoneMsgNotifier implements Runnable {
    /*package*/ final MeetingNoticeHandler owner;
    /*package*/ final ECInterPhoneMeetingMsg msg;

    InterPhoneMsgNotifier(MeetingNoticeHandler owner, ECInterPhoneMeetingMsg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public final void run() {
        // The listener is checked again here because it is read from the shared manager when the
        // task runs, not when it was queued.
        if (owner.manager.meetingListener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui fail , cb null");
        } else {
            owner.manager.meetingListener.onReceiveInterPhoneMeetingMsg(msg);
            Logger2.debug(MeetingManagerImpl.TAG, "notify ui success");
        }
    }

}
