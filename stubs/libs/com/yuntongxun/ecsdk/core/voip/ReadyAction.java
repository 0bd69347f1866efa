/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onReady to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class ReadyAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;

    ReadyAction(CallEventBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onReady();
    }
}
