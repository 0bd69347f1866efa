/*
 * Posted by CallEventHandler through ECHandlerHelper.postRunnOnUI, it passes a call event's call
 * object to the VoIP listener's onCallEvents, or null when no event was given. A listener cleared
 * after posting makes it log and skip.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.setup.CallEvents;

final class CallEventsNotifier implements Runnable {
	private final CallEvents recordInfo;
	final CallEventHandler handler;

	CallEventsNotifier(CallEventHandler handler, CallEvents recordInfo) {
		this.handler = handler;
		this.recordInfo = recordInfo;
	}

	public final void run() {
		if (handler.engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG, "notify ui fail , cb null");
			return;
		}
		if (recordInfo != null) {
			recordInfo.getCallState();
		}
		handler.engine.iVoIPCallListener.onCallEvents(recordInfo != null ? recordInfo.getCall() : null);
		Logger2.d(VoIPCallManagerImpl.TAG, "notify ui success");
	}
}
