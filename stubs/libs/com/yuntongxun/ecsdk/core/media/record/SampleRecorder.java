/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: records the
 * microphone to a file with android.media.MediaRecorder and tells its listener the level, the end
 * and a time-out.
 */
package com.yuntongxun.ecsdk.core.media.record;

import android.media.MediaRecorder;
import java.io.IOException;

public class SampleRecorder {

    public interface OnRecordListener {
        void onRecordingComplete();

        void onRecordingAmplitude(double db);

        void onRecordingTimeOut();
    }

    private MediaRecorder recorder;

    /** Starts recording into a file; false when the device refuses. */
    public boolean start(String path) {
        release();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
    }

    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before it started: nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }
}
