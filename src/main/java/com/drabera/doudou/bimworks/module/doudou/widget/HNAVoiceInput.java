/*
 * Provides speech-to-text input on top of the iFlytek SDK in one of two modes, chosen by whether a
 * MyBlurLayout is given. Without one it uses the SDK's RecognizerDialog; otherwise it shows its
 * own ui_voice_input view as a blurred hover and drives a SpeechRecognizer from the start, cancel
 * and finish events of a SquareWaveRecordView. On the recognizer path, partial results build up in
 * resultBuilder until the last one, which goes to the callback either directly or, when audio
 * saving is on, after the recorded WAV is converted to MP3 on a background executor.
 * setupVoiceInput or attach must run before showVoiceInput or showRecognizer, since they pick the
 * mode and create the SDK objects. resetViews puts the labels, locks and wave progress back after
 * results, errors and cancels.
 */
package com.drabera.doudou.bimworks.module.doudou.widget;

import android.Manifest;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.android.ekingutils.ToastUtil;
import com.evdalix.coder.Amr2Mp3Changer;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.utils.ExecTaskUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * Describe: 语音输入
 */

public class HNAVoiceInput implements SquareWaveRecordView.OnRecordViewListener, RecognizerListener {
    private Activity activity;
    private MyBlurLayout blurLayout;
    private TextView descriptionText;
    private TextView labelText;
    private View voiceView;
    private SquareWaveRecordView waveRecordView;
    private SpeechRecognizer speechRecognizer;
    /**
     * Non-null only in dialog mode, because setting a blur layout nulls it; the show methods test
     * it first.
     */
    private RecognizerDialog recognizerDialog;
    /**
     * Collects partial results on the SpeechRecognizer path. It is cleared after the last result,
     * after an error and on cancel.
     */
    private StringBuilder resultBuilder = new StringBuilder();
    /***
     * 是否正在长按语音按钮录制语音
     */
    private boolean isRecording = false;
    /**
     * 是否保存录音
     */
    private boolean isSaveAudio = false;
    /**
     * 保存的原始录音文件
     */
    private String audioPath = "";
    /**
     * May be null; every call on it is guarded.
     */
    private OnVoiceRecognizedCallback callback;

    public HNAVoiceInput(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds view as the trigger: each click hides the keyboard, asks for RECORD_AUDIO and, once
     * granted, opens the recognizer in the mode chosen here; a new SpeechRecognizer is always
     * created, while createRecognizerDialog keeps an existing dialog.
     */
    public void setupVoiceInput(View view, MyBlurLayout layout, OnVoiceRecognizedCallback callback) {
        this.callback = callback;
        blurLayout = layout;
        if (blurLayout == null) {
            createRecognizerDialog();
        } else {
            recognizerDialog = null;
            createSpeechRecognizer();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightUIUtil.hideKeyboard(activity);
                AndPermission.with(activity).requestCode(7103).permission(new String[]{Manifest.permission.RECORD_AUDIO})
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                // Resumes straight away, so the request continues without showing
                                // any explanation to the user.
                                rationale.resume();// 直接执行Rationale中的resume方法
                            }
                        }).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        showRecognizer();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtil.getInstance().showShort(activity.getString(R.string.permission_miss_audiopermisson));
                    }
                }).start();
            }
        });


    }

    public void showRecognizer() {
        // Waits about 100 ms before opening the recognizer; onTick does nothing and only onFinish
        // acts.
        new CountDownTimer(100, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (recognizerDialog != null) {
                    // Clears the class-level builder only; the dialog listener keeps its own
                    // builder, which resets itself after the last result and on error.
                    resultBuilder.setLength(0);
                    recognizerDialog.show();
                } else if (blurLayout != null) {
                    showBlurHover();
                }
            }
        }.start();
    }

    /**
     * isSaveAudio is stored before attach because createSpeechRecognizer reads it to set the WAV
     * output path.
     */
    public void attachSaveAudio(MyBlurLayout layout, OnVoiceRecognizedCallback callback, boolean isSaveAudio) {
        this.isSaveAudio = isSaveAudio;
        attach(layout, callback);
    }

    public void attach(MyBlurLayout layout, OnVoiceRecognizedCallback callback) {
        this.callback = callback;
        // Rebuilds only when the layout changes or none was set; for example, calling attach twice
        // with the same layout only swaps the callback, and passing null switches to dialog mode.
        if (blurLayout == null || blurLayout != layout) {
            blurLayout = layout;
            if (blurLayout == null) {
                createRecognizerDialog();
            } else {
                recognizerDialog = null;
                createSpeechRecognizer();
            }
        }
    }

    /**
     * Opens the recognizer at once, without the permission check and delay that the click handler
     * from setupVoiceInput uses.
     */
    public void showVoiceInput() {
        LightUIUtil.hideKeyboard(activity);
        if (recognizerDialog != null) {
            resultBuilder.setLength(0);
            recognizerDialog.show();
        } else if (blurLayout != null) {
            showBlurHover();
        }
    }

    private void createRecognizerDialog() {
        if (recognizerDialog == null) {
            recognizerDialog = new RecognizerDialog(activity, new InitListener() {
                @Override
                public void onInit(int i) {
                    // An init failure is only logged and reported through callback.onError; the
                    // dialog object is still kept.
                    if (i != ErrorCode.SUCCESS) {
                        DebugLog.logError("RecognizerDialog init errorCode=" + i);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }
            });
            // 设置文本格式参数
            recognizerDialog.setParameter(SpeechConstant.RESULT_TYPE, "plain");
            recognizerDialog.setParameter(SpeechConstant.ASR_PTT, "0");
            recognizerDialog.setListener(new RecognizerDialogListener() {
                // Shadows the outer resultBuilder, so dialog results never mix with the buffer of
                // the recognizer path.
                private StringBuilder resultBuilder = new StringBuilder();

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    if (recognizerResult != null) {
                        String json = recognizerResult.getResultString();
                        if (!TextUtils.isEmpty(json)) {
                            resultBuilder.append(json);
                        }
                    }
                    // Fragments are joined without separators, and the joined text is sent once,
                    // on the last result.
                    if (isLast) {
                        if (callback != null) {
                            callback.onRecognized(resultBuilder.toString());
                        }
                        resultBuilder.setLength(0);
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    speechError.printStackTrace();
                    resultBuilder.setLength(0);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
    }

    /**
     * Assigns a new recognizer, with no init listener, on every call; it uses the same result
     * format settings as the dialog, then adds voice detection, WAV output, sample rate and audio
     * source settings.
     */
    private void createSpeechRecognizer() {
        speechRecognizer = SpeechRecognizer.createRecognizer(activity, null);
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain"); // 设置文本格式参数
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        speechRecognizer.setParameter(SpeechConstant.VAD_ENABLE, "1");
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "5000");
        speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        speechRecognizer.setParameter(SpeechConstant.SAMPLE_RATE, "8000");
        speechRecognizer.setParameter(SpeechConstant.AUDIO_SOURCE, "1");
        // onRecordStart replaces this path on each new recording, so every recording gets its own
        // voiceInput_<millis>.wav file in the voice directory.
        if (isSaveAudio) {
            // 录音路径
            audioPath = LightAppSaveFileUtils.getInstance().getVoiceDirPath() + "/voiceInput_" + System.currentTimeMillis() + ".wav";
            speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioPath);
        }
        // Inflated here so voiceView exists before showBlurHover checks it.
        getVoiceView();
    }

    /**
     * 显示模糊遮盖层语音输入
     */
    private void showBlurHover() {
        if (voiceView != null) {
            // Skips setup while the hover is already shown, so repeated calls don't reset a
            // recording in progress.
            if (blurLayout.getHoverStatus() != MyBlurLayout.HOVER_STATUS.APPEARED) {
                resetViews();
                blurLayout.setBlurRadius(16);
                blurLayout.setBlurDuration(30);
                blurLayout.setHoverView(voiceView);
                blurLayout.initHover();
                // The hover fades between 0.8 and full opacity when appearing and disappearing.
                blurLayout.setHoverAppearAnimator(ObjectAnimator.ofFloat(voiceView, "alpha", new float[]{0.8f, 1.0f}));
                blurLayout.setHoverDisappearAnimator(ObjectAnimator.ofFloat(voiceView, "alpha", new float[]{1.0f, 0.8f}));
                blurLayout.showHover();
            }
        }
    }

    /**
     * Returns the hover to its idle state: prompt label, empty description, both locks released,
     * wave progress 0 and isRecording false, so volume updates stop.
     */
    private void resetViews() {
        if (labelText != null) {
            labelText.setText(R.string.voice_input_click_lab);
        }
        if (descriptionText != null) {
            descriptionText.setText("");
        }
        if (blurLayout != null) {
            blurLayout.setLock(false);
        }
        isRecording = false;
        if (waveRecordView != null) {
            waveRecordView.setLock(false);
            waveRecordView.setProgress(0);
        }
    }

    private View getVoiceView() {
        if (voiceView == null) {
            voiceView = LayoutInflater.from(activity).inflate(R.layout.ui_voice_input, null);
            labelText = (TextView) voiceView.findViewById(R.id.text_record_mode_label);
            descriptionText = (TextView) voiceView.findViewById(R.id.text_record_mode_des);
            waveRecordView = (SquareWaveRecordView) voiceView.findViewById(R.id.recordview_voice_input);
            // Volume values from onVolumeChanged are passed straight to setProgress, so they are
            // drawn against this maximum of 30.
            waveRecordView.setMaxProgress(30);
            waveRecordView.setListener(this);
        }
        return voiceView;
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onRecordStart() {
        if (speechRecognizer != null) {
            blurLayout.setLock(true);
            isRecording = true;
            if (isSaveAudio) {
                // 录音路径
                audioPath = LightAppSaveFileUtils.getInstance().getVoiceDirPath() + "/voiceInput_" + System.currentTimeMillis() + ".wav";
                speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioPath);
            }
            speechRecognizer.startListening(this);
        }
    }

    @Override
    public void onLeaveArea() {
        if (descriptionText != null) {
            descriptionText.setText(R.string.voice_input_again_lab);
        }
    }

    @Override
    public void onEnterArea() {
        if (descriptionText != null) {
            descriptionText.setText(R.string.voice_input_cancle_lab);
        }
    }

    @Override
    public void onCancel() {
        if (speechRecognizer != null) {
            isRecording = false;
            speechRecognizer.cancel();
        }
        resultBuilder.setLength(0);
        resetViews();
    }

    @Override
    public void onFinish() {
        // onEndOfSpeech is called directly so the view switches to the recognizing state at once;
        // the final text arrives later through onResult.
        if (speechRecognizer != null) {
            onEndOfSpeech();
            speechRecognizer.stopListening();
        } else {
            blurLayout.setLock(false);
        }
    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
        // Volume is drawn only between onRecordStart and the next reset, which clears isRecording.
        if (isRecording && waveRecordView != null) {
            waveRecordView.setProgress(i);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (labelText != null) {
            labelText.setText(R.string.voice_input_record_begin);
        }
        if (descriptionText != null) {
            descriptionText.setText(R.string.voice_input_cancle_lab);
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (labelText != null) {
            labelText.setText(R.string.voice_input_recognizer_begin);
        }
        if (descriptionText != null) {
            descriptionText.setText("");
        }
        if (waveRecordView != null) {
            waveRecordView.setLock(true);
            waveRecordView.setProgress(0);
        }
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        if (recognizerResult != null) {
            String json = recognizerResult.getResultString();
            if (!TextUtils.isEmpty(json)) {
                resultBuilder.append(json);
            }
        }
        // The text is copied to a String before the builder is cleared below, so the asynchronous
        // conversion still gets the full result; with saving off, even an
        // OnVoiceRecognizedRecordCallback receives only the one-argument onRecognized.
        if (isLast) {
            if (isSaveAudio) {
                convertAndNotify(resultBuilder.toString());
            } else if (callback != null) {
                callback.onRecognized(resultBuilder.toString());
            }
            resetViews();
            if (blurLayout != null) {
                blurLayout.dismissHover();
            }
            resultBuilder.setLength(0);
        }
    }

    /**
     * audioPath is handed to the task as its parameter when it starts, so a new recording that
     * changes the field in the meantime does not affect this conversion; callbacks run on the main
     * thread from onPostExecute.
     */
    private void convertAndNotify(String text) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // params is the String[] given to executeOnExecutor. It holds the audio path
                // captured when the task was started.
                return convertToMp3((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                notifyRecognized((String) o);
            }

            protected String convertToMp3(String... params) {
                String mp3Path = null;
                String wavPath = params[0];
                // 转换为mp3
                if (!TextUtils.isEmpty(wavPath) && wavPath.endsWith(".wav")) {
                    // Example: /dir/voiceInput_5.wav becomes /dir/voiceInput_5.mp3 by cutting the
                    // four-character .wav suffix; the WAV is deleted after conversion.
                    mp3Path = wavPath.substring(0, wavPath.length() - 4) + ".mp3";
                    Amr2Mp3Changer.getInstance().wavToMp3(wavPath, mp3Path);
                    LightFileUtil.deleteFile(wavPath);
                }
                // Null when the path is empty or does not end in .wav, and the callback then
                // receives a null audio path.
                return mp3Path;
            }

            protected void notifyRecognized(String mp3Path) {
                super.onPostExecute(mp3Path);
                if (callback != null) {
                    if (callback instanceof OnVoiceRecognizedRecordCallback) {
                        ((OnVoiceRecognizedRecordCallback) callback).onRecognized(text, mp3Path);
                    } else {
                        callback.onRecognized(text);
                    }
                }
            }
        }.executeOnExecutor(ExecTaskUtils.getInstance().getExecutor(), new String[]{audioPath});
    }

    /**
     * Reports the error, resets and hides the hover, drops partial text and removes the audio file
     * this recording was writing to.
     */
    @Override
    public void onError(SpeechError speechError) {
        speechError.printStackTrace();
        if (callback != null) {
            callback.onError();
        }
        resetViews();
        if (blurLayout != null) {
            blurLayout.dismissHover();
        }
        resultBuilder.setLength(0);
        LightFileUtil.deleteFile(audioPath);
    }

    public interface OnVoiceRecognizedCallback {
        void onRecognized(String text);

        void onError();
    }

    /**
     * Receives the MP3 path only when audio saving is on; otherwise its inherited one-argument
     * onRecognized is called.
     */
    public interface OnVoiceRecognizedRecordCallback extends OnVoiceRecognizedCallback {
        void onRecognized(String text, String audioPath);
    }
}
