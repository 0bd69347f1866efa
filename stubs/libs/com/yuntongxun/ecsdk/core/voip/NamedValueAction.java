/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onNamedValue to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class NamedValueAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final int key;
    final String value;

    NamedValueAction(CallEventBroadcaster broadcaster, String callId, int key, String value) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.key = key;
        this.value = value;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onNamedValue(callId, key, value);
    }
}
