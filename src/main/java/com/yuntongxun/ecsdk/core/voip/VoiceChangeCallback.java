/*
 * Reports voice-change results to the static `CallSessionHandler.callbackStub` as
 * `onStatsUpdate(filesize, compress)`. A `RemoteException` is logged and swallowed, so it never
 * reaches the code that invoked the listener.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.jni.ISoundTouch;

final class VoiceChangeCallback implements ISoundTouch.VoiceChangeListener {
	final CallSessionHandler handler;

	VoiceChangeCallback(CallSessionHandler callSessionHandler) {
		this.handler = callSessionHandler;
	}

	@Override
	public void onVoiceChanged(int filesize, int compress) {
		try {
			CallSessionHandler.callbackStub.onStatsUpdate(filesize, compress);
		} catch (RemoteException ex) {
			Logger2.printErrStackTrace(CallSessionHandler.instance, ex,
					"get RemoteException on changeVoice ");
		}
	}

}
