/*
 * Drives one MediaRecorder at a time. startRecord builds and starts it and reports success or
 * failure to the listener, then polls the peak amplitude on the main looper every 100 ms.
 * stopRecord removes the poll and releases the recorder. The recorder field is the shared state,
 * and release nulls it, which also ends the polling loop on its next run.
 */
package com.drabera.doudou.bimworks.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

/**
 * Records voice messages as AMR-NB files with the media recorder (at most a minute) and reports
 * the loudness while recording.
 */
public class YTXRecorderAdapter {

    public interface OnPrepareRecordListener {
        void onPrepareSuccess();

        void onPrepareFailed();

        void onAmplitude(double amplitude);

        void onMaxDuration();
    }

    private static final long AMPLITUDE_INTERVAL_MS = 100;

    private static final int MAX_DURATION_MS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private OnPrepareRecordListener listener;

    /**
     * Reschedules itself only while both recorder and listener are set, so nulling the recorder
     * stops the loop even without removeCallbacks.
     */
    private final Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && listener != null) {
                try {
                    listener.onAmplitude(recorder.getMaxAmplitude());
                } catch (RuntimeException ignored) {
                    // The recorder stopped between the check and the call.
                }
                handler.postDelayed(this, AMPLITUDE_INTERVAL_MS);
            }
        }
    };

    /**
     * The setters run in the order MediaRecorder requires: source, then output format, then
     * encoder and file, then prepare before start. Any failure releases the half-built recorder
     * before onPrepareFailed.
     */
    public void startRecord(String filePath, OnPrepareRecordListener listener) {
        this.listener = listener;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.setMaxDuration(MAX_DURATION_MS);
            // At 60000 ms the recorder stops writing by itself. The listener is told, and
            // stopRecord must still be called to release it.
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    listener.onMaxDuration();
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            listener.onPrepareFailed();
            return;
        }
        listener.onPrepareSuccess();
        // Polling starts only after a successful start, first firing 100 ms later.
        handler.postDelayed(amplitudeTask, AMPLITUDE_INTERVAL_MS);
    }

    public void stopRecord() {
        // Removing the poll first keeps it from reading a recorder that is being stopped.
        handler.removeCallbacks(amplitudeTask);
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                release();
            }
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
