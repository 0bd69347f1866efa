/*
 * Posted by CallEventHandler, it reports the answer to a media-type switch to the listener's
 * onSwitchCallMediaTypeResponse. It turns the type string into a CallType, with a null string
 * giving a null type.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class SwitchCallTypeResponseNotifier implements Runnable {
	private final String callType;
	private final String account;
	final CallEventHandler handler;

	SwitchCallTypeResponseNotifier(CallEventHandler handler, String account,
			String callType) {
		this.handler = handler;
		this.account = account;
		this.callType = callType;
	}

	public final void run() {
		if (handler.engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG, "notify ui fail , cb null");
			return;
		}
		ECVoIPCallManager.CallType type = null;
		if (this.callType != null) {
			// valueOf accepts only an exact constant name; any other string throws
			// IllegalArgumentException.
			type = ECVoIPCallManager.CallType.valueOf(callType);
		}
		handler.engine.iVoIPCallListener.onSwitchCallMediaTypeResponse(account, type);
		Logger2.d(VoIPCallManagerImpl.TAG, "notify ui success");
	}
}
