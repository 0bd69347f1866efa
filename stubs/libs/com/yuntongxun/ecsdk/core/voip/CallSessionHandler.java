/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the chat
 * service's handler of one recording (a voice message recorded by the SDK): its id, where its
 * results go, and the recorder to let go of when it ends. The app records voice itself, so nothing
 * starts one here.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.media.record.SampleRecorder;

public final class CallSessionHandler {

    static final String instance = Logger2.getTag(CallSessionHandler.class);

    /** Where the results of recordings go. */
    public interface RecordListener {
        void onRecordingComplete(String recordId) throws RemoteException;

        void onRecordingAmplitude(String recordId, double db) throws RemoteException;

        void onRecordingTimeOut(String recordId, long maxMillis) throws RemoteException;

        void onStatsUpdate(int fileSize, int compressed) throws RemoteException;
    }

    /** Hands a recording's address to its listener. */
    interface UrlCallback {
        void invoke(RemoteUrlTarget target) throws RemoteException;
    }

    static RecordListener callbackStub;

    final String recordId;
    private SampleRecorder recorder;

    public CallSessionHandler(String recordId, SampleRecorder recorder) {
        this.recordId = recordId;
        this.recorder = recorder;
    }

    final void releaseSampleRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
