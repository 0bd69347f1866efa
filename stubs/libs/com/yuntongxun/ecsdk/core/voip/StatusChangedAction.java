/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onStatusChanged to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class StatusChangedAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final int event;

    StatusChangedAction(CallEventBroadcaster broadcaster, String callId, int event) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.event = event;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onStatusChanged(callId, event);
    }
}
