/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onNotify to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class NotifyAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String streamId;

    NotifyAction(CallEventBroadcaster broadcaster, String streamId) {
        this.broadcaster = broadcaster;
        this.streamId = streamId;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onNotify(streamId);
    }
}
