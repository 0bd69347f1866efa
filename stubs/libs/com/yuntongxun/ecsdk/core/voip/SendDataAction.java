/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onSendData to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class SendDataAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final byte[] data;

    SendDataAction(CallEventBroadcaster broadcaster, String callId, byte[] data) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.data = data;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onSendData(callId, data);
    }
}
