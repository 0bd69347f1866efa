/*
 * Posted by CallEventHandler, it forwards media-change info to the listener's
 * onMediaDestinationChanged. If no listener is set by the time it runs, it logs and does nothing.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class MediaChangedNotifier implements Runnable {
	private final VoipMediaChangedInfo mediaInfo;
	final CallEventHandler handler;

	MediaChangedNotifier(CallEventHandler handler, VoipMediaChangedInfo mediaInfo) {
		this.handler = handler;
		this.mediaInfo = mediaInfo;
	}

	public final void run() {
		if (handler.engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG, "notify ui fail , cb null");
			return;
		}
		handler.engine.iVoIPCallListener.onMediaDestinationChanged(mediaInfo);
		Logger2.d(VoIPCallManagerImpl.TAG, "notify ui success");
	}
}
