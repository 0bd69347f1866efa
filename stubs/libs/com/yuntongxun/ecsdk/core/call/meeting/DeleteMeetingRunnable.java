/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that a meeting was dismissed, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class DeleteMeetingRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnDeleteMeetingListener listener;
    final int reason;
    final String meetingNo;

    DeleteMeetingRunnable(MeetingUiCallback owner, ECMeetingManager.OnDeleteMeetingListener listener, int reason, String meetingNo) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.meetingNo = meetingNo;
    }

    @Override
    public void run() {
        listener.onMeetingDismiss(StringUtils2.buildError(reason), meetingNo);
    }
}
