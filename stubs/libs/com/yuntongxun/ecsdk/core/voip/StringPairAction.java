/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onStringPair to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class StringPairAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final String value;

    StringPairAction(CallEventBroadcaster broadcaster, String callId, String value) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.value = value;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onStringPair(callId, value);
    }
}
