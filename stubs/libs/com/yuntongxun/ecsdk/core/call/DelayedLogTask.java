/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: logs a
 * meeting call's event on the meeting service's thread.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.core.log.Logger2;

final class DelayedLogTask implements Runnable {

    final MeetingCallService service;
    final String callId;
    final String event;

    DelayedLogTask(MeetingCallService service, String callId, String event) {
        this.service = service;
        this.callId = callId;
        this.event = event;
    }

    @Override
    public void run() {
        Logger2.i(MeetingCallService.LOG_TAG, "meeting call %s : %s", callId, event);
    }
}
