/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onCallEvent to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.setup.CallEvents;

final class CallEventAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final CallEvents event;

    CallEventAction(CallEventBroadcaster broadcaster, CallEvents event) {
        this.broadcaster = broadcaster;
        this.event = event;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onCallEvent(event);
    }
}
