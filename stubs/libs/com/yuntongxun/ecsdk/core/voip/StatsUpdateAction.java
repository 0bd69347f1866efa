/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: delivers
 * onStatsUpdate to each callback of CallEventBroadcaster.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class StatsUpdateAction implements VoipCallService.BroadcastAction {

    final CallEventBroadcaster broadcaster;
    final int first;
    final int second;

    StatsUpdateAction(CallEventBroadcaster broadcaster, int first, int second) {
        this.broadcaster = broadcaster;
        this.first = first;
        this.second = second;
    }

    @Override
    public void invoke(VoIPServiceCallback callback) throws RemoteException {
        callback.onStatsUpdate(first, second);
    }
}
