/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, tells the listener what a member may now do in the meeting, or why that failed.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.callback.CallBackRegistry;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

final class SetSpeakListenRunnable implements Runnable {

    final MeetingUiCallback owner;
    final ECMeetingManager.OnSetMemberSpeakListenListener listener;
    final int reason;
    final CallBackRegistry.CallResultCallback request;

    SetSpeakListenRunnable(MeetingUiCallback owner, ECMeetingManager.OnSetMemberSpeakListenListener listener, int reason, CallBackRegistry.CallResultCallback request) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.request = request;
    }

    @Override
    public void run() {
        listener.onSetMemberSpeakListenResult(StringUtils2.buildError(reason), request.meetingNo);
    }
}
