/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that a meeting was created or joined, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class CreateOrJoinRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnCreateOrJoinMeetingListener listener;
    final int reason;
    final String meetingNo;

    CreateOrJoinRunnable(MeetingUiCallback owner, ECMeetingManager.OnCreateOrJoinMeetingListener listener, int reason, String meetingNo) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.meetingNo = meetingNo;
    }

    @Override
    public void run() {
        listener.onCreateOrJoinMeeting(StringUtils2.buildError(reason), meetingNo);
    }
}
