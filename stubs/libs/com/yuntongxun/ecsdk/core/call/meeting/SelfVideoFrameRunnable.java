/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener that the own video was published or withdrawn, or why not.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class SelfVideoFrameRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnSelfVideoFrameChangedListener listener;
    final boolean publish;
    final int reason;

    SelfVideoFrameRunnable(MeetingUiCallback owner, ECMeetingManager.OnSelfVideoFrameChangedListener listener, boolean publish, int reason) {
        this.owner = owner;
        this.listener = listener;
        this.publish = publish;
        this.reason = reason;
    }

    @Override
    public void run() {
        listener.onSelfVideoFrameChanged(publish, StringUtils2.buildError(reason));
    }
}
