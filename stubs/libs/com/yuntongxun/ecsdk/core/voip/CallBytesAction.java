/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onCallBytes to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.InnerCallBytes;

final class CallBytesAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final boolean video;
    final InnerCallBytes bytes;

    CallBytesAction(CallEventBroadcaster broadcaster, boolean video, InnerCallBytes bytes) {
        this.broadcaster = broadcaster;
        this.video = video;
        this.bytes = bytes;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onCallBytes(video, bytes);
    }
}
