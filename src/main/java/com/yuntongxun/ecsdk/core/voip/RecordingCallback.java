/*
 * Relays `SampleRecorder` events for the handler's current recording to the static
 * `CallSessionHandler.callbackStub`, tagging each with `handler.recordId`. Completion and timeout
 * also release the recorder, but only after their report returns normally.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.media.record.SampleRecorder;

final class RecordingCallback implements SampleRecorder.OnRecordListener {
	final CallSessionHandler handler;

	RecordingCallback(CallSessionHandler callSessionHandler) {
		this.handler = callSessionHandler;
	}

	@Override
	public void onRecordingComplete() {
		try {
			// If this report throws `RemoteException`, control jumps to the catch, so
			// `releaseSampleRecord` is not reached.
			CallSessionHandler.callbackStub.onRecordingComplete(this.handler.recordId);
			this.handler.releaseSampleRecord();
		} catch (RemoteException ex) {
			ThrowableExtension.printStackTrace(ex);

			Logger2.printErrStackTrace(CallSessionHandler.instance, ex,
					"get RemoteException onRecordingComplete");
		}

	}

	@Override
	public void onRecordingAmplitude(double db) {
		try {
			CallSessionHandler.callbackStub.onRecordingAmplitude(this.handler.recordId, db);
		} catch (RemoteException ex) {
			ThrowableExtension.printStackTrace(ex);
			Logger2.printErrStackTrace(CallSessionHandler.instance, ex,
					"get RemoteException onRecordingAmplitude");
		}

	}

	@Override
	public void onRecordingTimeOut() {
		try {
			// The timeout report always carries the fixed value `60000L` as its second argument,
			// whatever the recorder's own setting.
			CallSessionHandler.callbackStub.onRecordingTimeOut(this.handler.recordId,
					60000L);
			this.handler.releaseSampleRecord();
		} catch (RemoteException ex) {
			ThrowableExtension.printStackTrace(ex);

			Logger2.printErrStackTrace(CallSessionHandler.instance, ex,
					"get RemoteException onRecordingTimeOut");
		}

	}
}
