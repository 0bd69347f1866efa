/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that the intercom microphone was released, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class ReleaseMicRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnReleaseMicInInterPhoneListener listener;
    final int reason;

    ReleaseMicRunnable(MeetingUiCallback owner, ECMeetingManager.OnReleaseMicInInterPhoneListener listener, int reason) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
    }

    @Override
    public void run() {
        listener.onReleaseMicState(StringUtils2.buildError(reason));
    }
}
