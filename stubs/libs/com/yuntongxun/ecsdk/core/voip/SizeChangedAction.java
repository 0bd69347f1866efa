/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onSizeChanged to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class SizeChangedAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final int event;
    final int data;

    SizeChangedAction(CallEventBroadcaster broadcaster, String callId, int event, int data) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.event = event;
        this.data = data;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onSizeChanged(callId, event, data);
    }
}
