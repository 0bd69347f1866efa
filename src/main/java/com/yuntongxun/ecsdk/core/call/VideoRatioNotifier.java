package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.log.Logger2;

/**
 * Delivers a video ratio change to the call listener on the UI thread.
 */
final class VideoRatioNotifier implements Runnable {
	private final VideoRatio videoRatio;
	final CallEventHandler handler;

	VideoRatioNotifier(CallEventHandler handler, VideoRatio ratio) {
		this.handler = handler;
		videoRatio = ratio;
	}

	public final void run() {
		// Checked again; the listener may be cleared after posting.
		if (handler.engine.voIPListener == null) {
			Logger2.e(VoIPCallManagerImpl.logTag, "notify ui fail , cb null");
			return;
		}
		handler.engine.voIPListener.onVideoRatioChanged(videoRatio);
		Logger2.d(VoIPCallManagerImpl.logTag, "notify ui success");
	}
}
