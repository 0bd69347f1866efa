/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onVideoSize to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class VideoSizeAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final int width;
    final int height;

    VideoSizeAction(CallEventBroadcaster broadcaster, int width, int height) {
        this.broadcaster = broadcaster;
        this.width = width;
        this.height = height;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onVideoSize(width, height);
    }
}
