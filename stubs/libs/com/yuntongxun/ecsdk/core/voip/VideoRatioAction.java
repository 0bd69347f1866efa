/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onVideoRatio to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;
import com.yuntongxun.ecsdk.VideoRatio;

final class VideoRatioAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final VideoRatio videoRatio;

    VideoRatioAction(CallEventBroadcaster broadcaster, VideoRatio videoRatio) {
        this.broadcaster = broadcaster;
        this.videoRatio = videoRatio;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onVideoRatio(videoRatio);
    }
}
