/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, gives a meeting's members to the listener.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import java.util.List;

final class QueryMembersRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnQueryMeetingMembersListener listener;
    final int reason;
    final List members;

    QueryMembersRunnable(MeetingUiCallback owner, ECMeetingManager.OnQueryMeetingMembersListener listener, int reason, List members) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.members = members;
    }

    @Override
    public void run() {
        listener.onQueryMeetingMembers(StringUtils2.buildError(reason), members);
    }
}
