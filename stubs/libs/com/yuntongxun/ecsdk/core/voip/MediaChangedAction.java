/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onMediaChanged to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;

final class MediaChangedAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final VoipMediaChangedInfo mediaInfo;

    MediaChangedAction(CallEventBroadcaster broadcaster, VoipMediaChangedInfo mediaInfo) {
        this.broadcaster = broadcaster;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onMediaChanged(mediaInfo);
    }
}
