/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onLogout to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class LogoutAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String id;

    LogoutAction(CallEventBroadcaster broadcaster, String id) {
        this.broadcaster = broadcaster;
        this.id = id;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onLogout(id);
    }
}
