/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onSnapshot to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteException;

final class SnapshotAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final Bitmap bitmap;
    final Rect rect;

    SnapshotAction(CallEventBroadcaster broadcaster, String callId, Bitmap bitmap, Rect rect) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.bitmap = bitmap;
        this.rect = rect;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onSnapshot(callId, bitmap, rect);
    }
}
