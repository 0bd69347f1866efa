/*
 * Delivers one voice meeting message to the manager's meeting listener when posted to the UI
 * thread and run. The listener is read from the shared manager at run time, and if it is missing,
 * only an error is logged.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

final class VoiceMsgNotifier implements Runnable {
    /*package*/ final MeetingNoticeHandler owner;
    /*package*/ final ECVoiceMeetingMsg msg;


    VoiceMsgNotifier(MeetingNoticeHandler owner, ECVoiceMeetingMsg msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (owner.manager.meetingListener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui fail , cb null");
        } else {
            owner.manager.meetingListener.onReceiveVoiceMeetingMsg(msg);
            Logger2.debug(MeetingManagerImpl.TAG, "notify ui success");
        }
    }

}
