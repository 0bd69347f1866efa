/*
 * Turns a voice message into text. start() downloads the message audio, converts the local AMR
 * file to a WAV file beside it on a computation thread, then on the main thread sets up the
 * iFlytek SpeechRecognizer and writes the WAV into it in 64 KB blocks. Partial results build up in
 * a StringBuilder until the last result or an error ends the run; the WAV is then deleted and
 * OnTransListener is told of success or failure. The download and conversion results each check
 * running, so cancel() stops later steps and unsubscribes the conversion.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdalix.coder.Amr2Mp3Changer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.MessageMediaDownloadHelper;
import com.drabera.doudou.bimworks.im.MessageMediaDownloadManager;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 语音消息转换助手类
 */
public class MsgTransHelper implements RecognizerListener {

    private OnTransListener listener;

    /**
     * Set only once the converted file is confirmed to exist; every end path deletes the file at
     * this path.
     */
    private String wavPath = "";

    // 识别完成后的文本
    private StringBuilder resultBuilder = new StringBuilder();

    /**
     * Created once in the constructor and reused by every start() on this helper.
     */
    private SpeechRecognizer recognizer = null;

    /**
     * True from start() until success, failure or cancel.
     */
    private boolean running = false;
    /**
     * Set by onEndOfSpeech to stop the loop that writes audio.
     */
    private boolean endOfSpeech = false;

    private Message message;

    /**
     * Held so cancel() can stop a conversion that is still pending.
     */
    private Subscription subscription;

    public MsgTransHelper(Message message) {
        this.message = message;
        // Uses the application context and no initialization listener.
        recognizer = SpeechRecognizer.createRecognizer(BimApp.getInstance(), null);
    }

    public void setTransListener(OnTransListener listener) {
        this.listener = listener;
    }

    /**
     * 下载语音，转换为 wav 后识别为文本
     */
    public void start() {
        // Clears old text and reports onTransStarted before the download begins.
        markStarted();

        MessageMediaDownloadManager.getInstance().download(message, new MessageMediaDownloadHelper.OnMessageDownloadListener() {
            @Override
            public void onDownloadSuccess(Message message, String path) {
                // A download that finishes after cancel() is ignored.
                if (running) {
                    // The message is converted on a computation thread by TransSubscriber, and the
                    // resulting WAV path is handled on the main thread.
                    subscription = Observable.just(message)
                            .subscribeOn(Schedulers.computation())
                            .map(new TransSubscriber())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((result) -> {
                                String filePath = (String) result;
                                // Checked again because cancel() may run while the conversion is
                                // in progress.
                                if (running) {
                                    // The conversion returns a path but no status, so the
                                    // existence of the file decides success.
                                    if (LightFileUtil.fileExists(filePath)) {
                                        wavPath = filePath;
                                        // 转写结果格式  plain:纯文本格式  json:json格式
                                        recognizer.setParameter("result_type", "plain");
                                        recognizer.setParameter("asr_ptt", "1");//是否返回标点符号
                                        recognizer.setParameter("vad_enable", "0");
                                        recognizer.setParameter("vad_bos", "10000");//前端点超时(ms)
                                        recognizer.setParameter("vad_eos", "5000");//后端点超时(ms)
                                        recognizer.setParameter("audio_format", "wav");//音频格式
                                        recognizer.setParameter("sample_rate", "8000");
                                        recognizer.setParameter("asr_source_path", wavPath);
                                        recognizer.setParameter("audio_source", "-1");

                                        // startListening comes before any writeAudio call; the
                                        // recognizer takes its audio from the writes below.
                                        recognizer.startListening(MsgTransHelper.this);
                                        endOfSpeech = false;
                                        FileInputStream stream = null;
                                        // Holds 64 × 1024 = 65536 bytes per write; the whole file
                                        // is read on the main thread.
                                        byte[] buffer = new byte[64 * 1024];
                                        try {
                                            stream = new FileInputStream(new File(filePath));
                                            int size = buffer.length;
                                            // The loop goes on while the last read filled the
                                            // buffer and no end of speech was signalled. Example:
                                            // a 150000-byte file is written as 65536, 65536 and
                                            // then 18928 bytes, and the short read ends the loop.
                                            while (buffer.length == size && !endOfSpeech) {
                                                size = stream.read(buffer);
                                                recognizer.writeAudio(buffer, 0, size);
                                            }
                                            // Tells the recognizer that no more audio is coming;
                                            // the outcome then arrives through onResult or
                                            // onError.
                                            recognizer.stopListening();
                                        } catch (Exception e) {
                                            ThrowableExtension.printStackTrace(e);
                                            // A read or write failure ends the run as failed, and
                                            // the stream is still closed in finally.
                                            notifyFailed();
                                        } finally {
                                            if (null != stream) {
                                                try {
                                                    stream.close();
                                                } catch (IOException e) {
                                                    ThrowableExtension.printStackTrace(e);
                                                }
                                            }
                                        }
                                    } else {
                                        notifyFailed();
                                    }
                                }
                            }, (t) -> {
                                // Errors from the conversion or from the consumer both end as
                                // failures.
                                notifyFailed();
                            });
                }
            }

            @Override
            public void onDownloadFailed(Message message) {
                // Reported whether or not cancel() has already run.
                notifyFailed();
            }

            @Override
            public void onProgress(Message message, int totalByte, int progressByte) {

            }
        });
    }

    /**
     * 启动识别转换，初始化
     */
    private void markStarted() {
        resultBuilder.setLength(0);
        running = true;
        if (null != listener) {
            listener.onTransStarted(message);
        }
    }

    /**
     * 完成转换文本，并删除转换后的 wav 文件
     */
    private void finishRecognition() {
        running = false;

        // Runs on success as well as on failure and cancellation, so the converted file does not
        // remain beside the AMR file.
        LightFileUtil.deleteFile(wavPath);

        if (null != listener) {
            listener.onTransSucceeded(message, resultBuilder.toString());
        }
    }

    /**
     * 转换失败，并删除转换后的 wav 文件
     */
    private void notifyFailed() {
        resultBuilder.setLength(0);
        running = false;

        LightFileUtil.deleteFile(wavPath);

        if (null != listener) {
            listener.onTransFailed(message);
        }
    }

    public Message getMessage() {
        return message;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 取消转换，并删除转换后的 wav 文件
     */
    public void cancel() {
        // A second cancel(), or a cancel() after the run has ended, does nothing and sends no
        // callback.
        if (running) {
            running = false;

            if (null != subscription && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // Tells the recognizer to drop the session, so no result is expected after cancelling.
            recognizer.cancel();
            resultBuilder.setLength(0);

            LightFileUtil.deleteFile(wavPath);

            if (null != listener) {
                listener.onTransCancelled(message);
            }
        }
    }

    /**
     * 录音结束。
     * [Callback]
     */
    @Override
    public void onEndOfSpeech() {
        // Ends the write loop in start() early, before the whole file has been written.
        endOfSpeech = true;
    }

    @Override
    public void onBeginOfSpeech() {

    }

    /**
     * 中间结果回调，语音识别分段返回
     * <p>
     * 语音识别结束，最终结果从RecognizerResult中解析
     */
    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        if (null != results) {
            String text = results.getResultString();
            if (!TextUtils.isEmpty(text)) {
                // Segments are appended in the order they arrive; empty segments are skipped.
                resultBuilder.append(text);
            }
        }

        if (isLast) {
            // Only the final segment reports success, carrying all the text gathered so far.
            finishRecognition();
        }
    }

    /**
     * 语音识别后返回错误信息时的回调
     */
    @Override
    public void onError(SpeechError error) {
        int code = error.getErrorCode();
        // Code 10118 takes the success path with empty text instead of the failure callback.
        if (code == 10118) {
            // 没有检测到音频，转化为空字符串
            resultBuilder.setLength(0);
            finishRecognition();
        } else {
            // 其他错误记为转换失败
            notifyFailed();
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }

    /**
     * 音量改变
     */
    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    /*
     * 接口类
     */

    public interface OnTransListener {

        void onTransStarted(Message message);

        void onTransSucceeded(Message message, String result);

        void onTransFailed(Message message);

        void onTransCancelled(Message message);

    }

    /*
     * 内部类
     */

    public class TransSubscriber implements Func1 {

        @Override
        public Object call(Object object) {
            // The raw Func1 receives the Message passed in through Observable.just and returns the
            // WAV path.
            return convertToWav((Message) object);
        }

        public String convertToWav(Message message) {
            // Assumes the extra body is a VoiceExtra whose local path points at the downloaded AMR
            // file.
            String amrPath = ((VoiceExtra) message.getExtraBody()).getLocalPath();
            // Replaces the last three characters with "wav"; for example, voice/abc.amr becomes
            // voice/abc.wav.
            String wavPath = amrPath.substring(0, amrPath.length() - 3) + "wav";
            // Runs synchronously on the computation thread before the path is returned.
            Amr2Mp3Changer.getInstance().amrToWav(amrPath, wavPath);
            return wavPath;
        }
    }

}
