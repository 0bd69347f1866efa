/*
 * Broadcast action that passes a call id and two ints to each client's `onPositionChanged`.
 * `invoke` reads only `callId`, `first` and `second`. `VoipCallService.onCallResumed` is one
 * source of these events.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

final class StringIntIntAction implements VoipCallService.BroadcastAction {
	final CallEventBroadcaster broadcaster;
	final String callId;
	final int first;
	final int second;
	StringIntIntAction(CallEventBroadcaster callEventBroadcaster,
	                          String callId, int first, int second) {
		broadcaster = callEventBroadcaster;
		this.callId = callId;
		this.first = first;
		this.second = second;
	}
	@Override
	public void invoke(VoIPServiceCallback callback)
			throws RemoteException {
		callback.onPositionChanged(this.callId, this.first, this.second);
	}
}
