/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, gives the list of meetings to the listener.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import java.util.List;

final class ListAllMeetingsRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnListAllMeetingsListener listener;
    final int reason;
    final List meetings;

    ListAllMeetingsRunnable(MeetingUiCallback owner, ECMeetingManager.OnListAllMeetingsListener listener, int reason, List meetings) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.meetings = meetings;
    }

    @Override
    public void run() {
        listener.onListAllMeetings(StringUtils2.buildError(reason), meetings);
    }
}
