/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that members were invited, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class InviteMembersRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener;
    final int reason;
    final String meetingNo;

    InviteMembersRunnable(MeetingUiCallback owner, ECMeetingManager.OnInviteMembersJoinToMeetingListener listener, int reason, String meetingNo) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.meetingNo = meetingNo;
    }

    @Override
    public void run() {
        listener.onInviteMembersJoinToMeeting(StringUtils2.buildError(reason), meetingNo);
    }
}
