/*
 * Posted by CallEventHandler, it hands a changed video ratio to the listener's
 * onVideoRatioChanged. If the listener was cleared before it runs, it logs instead.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.log.Logger2;

final class VideoRatioNotifier implements Runnable {
	private final VideoRatio videoRatio;
	final CallEventHandler handler;

	VideoRatioNotifier(CallEventHandler handler, VideoRatio ratio) {
		this.handler = handler;
		videoRatio = ratio;
	}

	public final void run() {
		if (handler.engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG, "notify ui fail , cb null");
			return;
		}
		handler.engine.iVoIPCallListener.onVideoRatioChanged(videoRatio);
		Logger2.d(VoIPCallManagerImpl.TAG, "notify ui success");
	}
}
