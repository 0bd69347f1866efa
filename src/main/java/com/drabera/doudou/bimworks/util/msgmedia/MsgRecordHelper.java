/*
 * Records a voice message to an .amr file through YTXRecorderAdapter, which reports back through
 * the OnPrepareRecordListener callbacks. Callers set a directory with prepareDirectory and then
 * call startRecording. Recording counts as started only when the adapter calls onPrepareSuccess,
 * which starts a one-second Timer that reports elapsed seconds and stops the recording at 60.
 * stopRecording and cancelRecording act only while recording: stop reports the file and its
 * duration unless it is under a second, and cancel deletes the file. SimpleOnRecordListener leaves
 * only onRecordFinished for callers to implement.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.util.YTXRecorderAdapter;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音消息录音助手类
 */
public class MsgRecordHelper implements YTXRecorderAdapter.OnPrepareRecordListener {

    // 是否正在录音
    private boolean recording = false;
    // 录音路径
    private String saveDirectory;
    /**
     * Replaced with a new path on each startRecording call.
     */
    private String filePath = "";

    // 录音时间
    private int elapsedSeconds = 0;
    private Timer durationTimer;
    private OnRecordListener recordListener;
    /**
     * One adapter per helper, reused across recordings.
     */
    private YTXRecorderAdapter recorder = new YTXRecorderAdapter();

    /**
     * 保存录音文件文件夹
     *
     * @param path path
     */
    public void prepareDirectory(String path) {
        try {
            // The result is the voice directory plus the given subfolder, ending in a separator so
            // a file name can be appended directly. Errors are printed and swallowed, leaving
            // saveDirectory unchanged.
            saveDirectory = LightAppSaveFileUtils.getInstance().getVoiceDirPath() + File.separator + path + File.separator;
            LightFileUtil.ensureDirectoryWithParent(saveDirectory);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void generateFilePath() {
        // Each call takes a new id from MsgMediaHelper, so each recording gets its own file name.
        filePath = saveDirectory + MsgMediaHelper.generateRecordId() + ".amr";
    }

    public void setRecordListener(OnRecordListener listener) {
        this.recordListener = listener;
    }

    public void startRecording() {
        // Fires before the adapter is asked to start; onRecordStarted follows only if preparation
        // succeeds.
        if (null != recordListener) {
            recordListener.onRecordPrepared();
        }

        generateFilePath();

        // Passes this helper as the callback, so the adapter's result arrives at onPrepareSuccess
        // or onPrepareFailed.
        recorder.startRecord(filePath, this);
    }

    public void stopRecording() {
        // Does nothing unless onPrepareSuccess has run, which includes the case where preparation
        // failed.
        if (recording) {
            if (null != durationTimer) {
                durationTimer.cancel();
                durationTimer = null;
            }
            try {
                // Adapter exceptions are ignored so the state is still reset and the listener is
                // still told.
                recorder.stopRecord();
            } catch (Exception e) {
                // ignore
            }
            recording = false;
            if (null != recordListener) {
                // Example: stopping before the first one-second tick leaves elapsedSeconds at 0,
                // which reports too short, with no path.
                if (elapsedSeconds < 1) {
                    recordListener.onRecordTooShort();
                } else {
                    recordListener.onRecordFinished(filePath, elapsedSeconds);
                }
            }
        }
    }

    public void cancelRecording() {
        if (recording) {
            if (null != durationTimer) {
                durationTimer.cancel();
                durationTimer = null;
            }
            try {
                recorder.stopRecord();
            } catch (Exception e) {
                // ignore
            }

            // Cancelling discards the audio recorded so far.
            LightFileUtil.deleteFile(filePath);

            recording = false;

            if (null != recordListener) {
                recordListener.onRecordCancelled();
            }
        }
    }

    @Override
    public void onPrepareSuccess() {
        // The only place recording becomes true, which enables stop and cancel.
        recording = true;

        elapsedSeconds = 0;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Each tick adds one and reports it; the 60th tick
                // reports 60 and then finishes the recording with a duration of 60.
                elapsedSeconds++;
                notifyProgress();
                if (elapsedSeconds >= 60) {
                    if (durationTimer != null) {
                        durationTimer.cancel();
                        durationTimer = null;
                    }
                    elapsedSeconds = 60;
                    stopRecording();
                }
            }
        };
        durationTimer = new Timer();
        // First tick one second after preparation succeeds, so elapsedSeconds counts whole seconds
        // recorded.
        durationTimer.schedule(task, 1000, 1000);

        if (null != recordListener) {
            recordListener.onRecordStarted();
        }
    }

    /**
     * 通知录音秒数
     */
    public void notifyProgress() {
        if (null != recordListener) {
            recordListener.onDurationChanged(elapsedSeconds);
        }
    }

    @Override
    public void onPrepareFailed() {
        try {
            // recording never became true, so stop and cancel would skip cleanup; this callback
            // stops the adapter and deletes the file itself.
            recorder.stopRecord();
        } catch (Exception e) {
            // ignore
        }

        LightFileUtil.deleteFile(filePath);

        if (null != recordListener) {
            recordListener.onRecordError();
        }
    }

    @Override
    public void onAmplitude(double v) {
        if (null != recordListener) {
            recordListener.onVolumeChanged(v);
        }
    }

    @Override
    public void onMaxDuration() {
        if (null != durationTimer) {
            durationTimer.cancel();
            durationTimer = null;
        }
        elapsedSeconds = 60;
        stopRecording();
    }


    /*
     * 接口类
     */

    public interface OnRecordListener {

        /** 录音初始化完成 */
        void onRecordPrepared();
        /** 音量变化 */
        void onVolumeChanged(double volume);
        /** 已经录制的秒数 */
        void onDurationChanged(int seconds);
        /** 录音结束 */
        void onRecordFinished(String filePath, int duration);
        /** 录音开始 */
        void onRecordStarted();

        /** 录音错误 */
        void onRecordError();
        /** 录音时间过短 */
        void onRecordTooShort();
        /** 取消录音 */
        void onRecordCancelled();
    }

    /**
     * Abstract with empty bodies for every callback except onRecordFinished, which subclasses must
     * still provide.
     */
    public abstract static class SimpleOnRecordListener implements OnRecordListener {

        @Override
        public void onRecordPrepared() {
        }

        @Override
        public void onVolumeChanged(double volume) {
        }

        @Override
        public void onDurationChanged(int seconds) {
        }

        @Override
        public void onRecordStarted() {
        }

        @Override
        public void onRecordError() {
        }

        @Override
        public void onRecordTooShort() {
        }

        @Override
        public void onRecordCancelled() {
        }
    }

}
