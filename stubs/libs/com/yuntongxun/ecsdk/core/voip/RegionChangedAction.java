/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onRegionChanged to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class RegionChangedAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final String callId;
    final float x;
    final float y;
    final float width;
    final float height;

    RegionChangedAction(CallEventBroadcaster broadcaster, String callId, float x, float y, float width, float height) {
        this.broadcaster = broadcaster;
        this.callId = callId;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onRegionChanged(callId, x, y, width, height);
    }
}
