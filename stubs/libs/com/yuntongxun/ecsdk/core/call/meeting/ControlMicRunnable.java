/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that the intercom microphone was taken, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class ControlMicRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnControlMicInInterPhoneListener listener;
    final int reason;
    final String who;

    ControlMicRunnable(MeetingUiCallback owner, ECMeetingManager.OnControlMicInInterPhoneListener listener, int reason, String who) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.who = who;
    }

    @Override
    public void run() {
        listener.onControlMicState(StringUtils2.buildError(reason), who);
    }
}
