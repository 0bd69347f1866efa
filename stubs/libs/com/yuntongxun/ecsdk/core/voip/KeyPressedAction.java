/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onKeyPressed to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class KeyPressedAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final char value;

    KeyPressedAction(CallEventBroadcaster broadcaster, String callId, char value) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.value = value;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onKeyPressed(callId, value);
    }
}
