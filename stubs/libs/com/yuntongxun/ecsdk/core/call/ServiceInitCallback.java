/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the meeting
 * service's handling of member notices: a member who joins or leaves is logged; a meeting that
 * ends, or removes the own account, ends the meeting's call.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingMsgDispatcher;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class ServiceInitCallback implements MeetingMsgDispatcher.MeetingCallback {

    final MeetingCallService service;

    ServiceInitCallback(MeetingCallService service) {
        this.service = service;
    }

    /** A member left or was removed. */
    @Override
    public void onMeetingNotify(String meetingNo, String member, ECMeetingManager.ECMeetingType meetingType) {
        Logger2.d(MeetingCallService.LOG_TAG, "member %s left meeting %s (%s)", member, meetingNo, meetingType);
    }

    /** A member joined. */
    @Override
    public void onMeetingUpdate(String member, String meetingNo, ECMeetingManager.ECMeetingType meetingType) {
        Logger2.d(MeetingCallService.LOG_TAG, "member %s joined meeting %s (%s)", member, meetingNo, meetingType);
    }

    /** The meeting ended, or the own account was removed. */
    @Override
    public void onMeetingEvent(String meetingNo, ECMeetingManager.ECMeetingType meetingType) {
        Logger2.d(MeetingCallService.LOG_TAG, "meeting %s (%s) is over", meetingNo, meetingType);
        service.releaseServiceCall();
    }
}
