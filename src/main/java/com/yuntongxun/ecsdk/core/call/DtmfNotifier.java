/*
 * Posted by CallEventHandler, it hands a received DTMF key and its session id to the listener's
 * onDtmfReceived. If the listener was cleared before it runs, it logs instead.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.core.log.Logger2;

final class DtmfNotifier implements Runnable {
	private final String sesId;
	private final char key;
	final CallEventHandler handler;

	DtmfNotifier(CallEventHandler handler, String sessionId, char key) {
		this.handler = handler;

		this.sesId = sessionId;
		this.key = key;
	}

	public final void run() {
		if (handler.engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG, "notify ui fail , cb null");
			return;
		}
		// notify
		handler.engine.iVoIPCallListener.onDtmfReceived(sesId, key);
		Logger2.d(VoIPCallManagerImpl.TAG, "notify ui success");
	}
}
