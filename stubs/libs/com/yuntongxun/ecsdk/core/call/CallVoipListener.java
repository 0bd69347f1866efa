/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: pauses the
 * running VoIP call while a phone call of the device is active, and resumes it after.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.core.voip.listener.VoipListener;

final class CallVoipListener implements VoipListener {

    final CallService service;

    CallVoipListener(CallService service) {
        this.service = service;
    }

    @Override
    public void onSystemCall(boolean active) {
        String callId = service.getCurrentCallId();
        if (callId == null) {
            return;
        }
        if (active) {
            CallService.pauseCall(callId);
        } else {
            CallService.resumeCall(callId);
        }
    }
}
