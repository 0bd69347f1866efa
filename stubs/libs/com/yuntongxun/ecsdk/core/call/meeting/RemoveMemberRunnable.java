/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that a member was removed, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class RemoveMemberRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnRemoveMemberFromMeetingListener listener;
    final int reason;
    final String meetingNo;

    RemoveMemberRunnable(MeetingUiCallback owner, ECMeetingManager.OnRemoveMemberFromMeetingListener listener, int reason, String meetingNo) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.meetingNo = meetingNo;
    }

    @Override
    public void run() {
        listener.onRemoveMemberFromMeeting(StringUtils2.buildError(reason), meetingNo);
    }
}
