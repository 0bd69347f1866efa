/*
 * Posted by CallEventHandler, it tells the VoIP listener that a switch of call media type was
 * requested. It turns the type string into a CallType, with a null string giving a null type.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class SwitchCallTypeRequestNotifier implements Runnable {
	private final String callType;
	private final String account;
	final CallEventHandler handler;

	SwitchCallTypeRequestNotifier(CallEventHandler handler, String account,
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
		if (callType != null) {
			// valueOf needs the exact constant name and throws IllegalArgumentException for any
			// other string.
			type = ECVoIPCallManager.CallType.valueOf(callType);
		}
		handler.engine.iVoIPCallListener.onSwitchCallMediaTypeRequest(account, type);
		Logger2.d(VoIPCallManagerImpl.TAG, "notify ui success");
	}
}
