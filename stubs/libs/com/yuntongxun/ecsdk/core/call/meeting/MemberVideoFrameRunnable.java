/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that a member's video was requested or cancelled, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class MemberVideoFrameRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnMemberVideoFrameChangedListener listener;
    final boolean request;
    final int reason;
    final String meetingNo;
    final String member;

    MemberVideoFrameRunnable(MeetingUiCallback owner, ECMeetingManager.OnMemberVideoFrameChangedListener listener, boolean request, int reason, String meetingNo, String member) {
        this.owner = owner;
        this.listener = listener;
        this.request = request;
        this.reason = reason;
        this.meetingNo = meetingNo;
        this.member = member;
    }

    @Override
    public void run() {
        listener.onMemberVideoFrameChanged(request, StringUtils2.buildError(reason), meetingNo, member);
    }
}
