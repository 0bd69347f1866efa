/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onDataReceived to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class StringByteArrayAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String name;
    final byte[] data;

    StringByteArrayAction(CallEventBroadcaster broadcaster, String name, byte[] data) {
        this.broadcaster = broadcaster;
        this.name = name;
        this.data = data;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onDataReceived(name, data);
    }
}
