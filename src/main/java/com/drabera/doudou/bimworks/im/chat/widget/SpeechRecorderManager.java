/*
 * Shows a voice-input overlay inside a chat container and drives an iFlytek SpeechRecognizer so
 * spoken words become editable text in the chat input. showReady and show attach the inflated
 * overlay above the container's original children, show also starts listening, and releasing the
 * microphone image calls stopRecording to end capture. Recognizer callbacks animate the wave view
 * and gather parsed words in resultBuffer. On a final non-empty result they copy the text into the
 * panel input, open the input for editing and call dismiss. Overlay presence and the recording and
 * error flags are shared state that show, stopRecording, dismiss and the callbacks read and reset.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.InputUI;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.BotWaveView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechRecorderManager {

    private Context context;

    private ObjectAnimator animator;

    private View dialogView;

    private RelativeLayout voiceLayout;

    private BotWaveView waveView;

    private TextView contentView;

    private TextView resultView;

    private ViewGroup container;

    private TextView tipView;

    /**
     * Number of container children at construction. A higher count is read as the overlay being
     * attached, so any other view added to the container also counts as showing.
     */
    private int baseChildCount;

    private ImageView voiceImage;

    private InputUI inputUI;

    private SpeechRecognizer recognizer;

    /**
     * Builds the text of the current utterance across partial results. It is cleared when speech
     * begins and on every error.
     */
    private StringBuffer resultBuffer = new StringBuffer();

    /**
     * True from the moment show starts listening until stopRecording or dismiss. It decides
     * whether dismiss cancels the recognizer and whether a tap on the background closes the
     * overlay.
     */
    private boolean recording = false;

    /**
     * Set by any recognizer error and cleared only by dismiss.
     */
    private boolean hasError = false;

    private InitListener initListener = code -> {
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (volume != 0) {
                // Integer division scales the volume to a rating: 25 gives 2, and 7 gives 0
                // without a reset.
                waveView.setRating(volume / 10);
            } else {
                waveView.reset();
            }
        }

        @Override
        public void onBeginOfSpeech() {
            contentView.setText("...");
            resultBuffer.setLength(0);
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            if (result != null) {
                CollectionApiUtil.reportEvent("bimbot send request and response");
                // Each parsed piece is appended, so successive partial results build the whole
                // sentence shown live in contentView.
                String text = parseResult(result.getResultString());
                resultBuffer.append(text);
                contentView.setText(resultBuffer);
                // isLast marks the last result. Only a final, non-empty text is copied to the panel
                // input and closes the overlay. An empty final result leaves the overlay open.
                if (isLast && !TextUtils.isEmpty(resultBuffer.toString())) {
                    resultView.setText(resultBuffer);
                    inputUI.showInput();
                    inputUI.focusInputForEdit();
                    dismiss();
                    contentView.setText("");
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // The toast is only shown once an earlier error has been seen since the last dismiss
            if (hasError) {
                ToastUtil.showShort(context, speechError.getErrorDescription());
            }
            hasError = true;
            contentView.setText("");
            resultBuffer.setLength(0);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public SpeechRecorderManager(Context context, InputUI ui, ViewGroup container, TextView panelInput) {
        this.context = context;
        this.inputUI = ui;
        this.container = container;
        this.resultView = panelInput;
        baseChildCount = container.getChildCount();
        initViews();
        initRecognizer();
    }

    private void initRecognizer() {
        // Reuses an existing singleton recognizer. Parameters are set only when a new one is
        // created here, so a recognizer that already exists keeps its earlier settings.
        recognizer = SpeechRecognizer.getRecognizer();
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(BimApp.getInstance().getApplicationContext(), initListener);
            // 设置语音识别参数
            recognizer.setParameter("engine_type", "cloud");
            // 设置识别引擎
            recognizer.setParameter("engine_mode", "msc");
            recognizer.setParameter("cloud_grammar", null);
            recognizer.setParameter("subject", null);
            // 设置是否启用静音检测
            // 设置=1，打开静音检测；设置=0，关闭静音检测，在此条件下，需要开发者通过控制 stopListening() 接口结束录音;
            recognizer.setParameter("vad_enable", "1");
            // 设置语音前端点: 静音超时时间，即用户多长时间不说话则当做超时处理，单位是毫秒
            recognizer.setParameter("vad_bos", "3000");
            // 设置语音后端点: 后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
            // 自动停止录音，单位是毫秒
            recognizer.setParameter("vad_eos", "3000");
            // 设置服务调用超时时间
            recognizer.setParameter("speech_timeout", "30000");
            // 设置超时时间!
            recognizer.setParameter("timeout", "20000");
            recognizer.setParameter("audio_source", "1");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);
        waveView = (BotWaveView) dialogView.findViewById(R.id.botWaveView);
        waveView.setWaveHeight(0.5f);
        tipView = (TextView) dialogView.findViewById(R.id.tv_dialog_tip);
        contentView = (TextView) dialogView.findViewById(R.id.tv_dialog_speech_content);
        voiceImage = (ImageView) dialogView.findViewById(R.id.iv_dialog_voice);
        voiceLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_voice_layout);
        // Tapping the overlay background closes it only while not recording.
        voiceLayout.setOnClickListener(e -> {
            if (!recording)
                dismiss();
        });
        // Hold-to-talk: pressing the microphone asks the ChatActivity to start voice input, so
        // context must be a ChatActivity, and releasing it stops capture. Returning true consumes
        // every event on the image.
        voiceImage.setOnTouchListener((view, event) -> {
            if (view.getId() == R.id.iv_dialog_voice) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ChatActivity)context).onVoiceInputStarted();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecording();
                }
            }
            return true;
        });
    }

    public void show() {
        if (dialogView != null) {
            // An unchanged count means the overlay is not attached, so it is added, faded in and
            // listening starts. Otherwise it is already up, and listening restarts only if
            // recording had been stopped.
            if (container.getChildCount() == baseChildCount) {
                container.addView(dialogView);
                startAnimation();
                if (!recognizer.isListening()) {
                    recognizer.startListening(recognizerListener);
                }
                recording = true;
            } else {
                if (!recording) {
                    if (!recognizer.isListening()) {
                        recognizer.startListening(recognizerListener);
                    }
                    recording = true;
                }
            }
            // Both paths reset the wave, show the speaking prompt and clear the text.
            waveView.reset();
            tipView.setText("说出你想让我做的事情");
            contentView.setText("");
        }
    }

    /**
     * Uses stopListening rather than cancel, so audio capture ends but the final result can still
     * reach onResult, which then dismisses the overlay. The hold prompt is set even when not
     * recording.
     */
    public void stopRecording() {
        tipView.setText("按住不要松手");
        if (recording) {
            recording = false;
            if (recognizer.isListening()) {
                recognizer.stopListening();
            }
            waveView.reset();
        }
    }

    /**
     * Attaches the overlay in the hold-to-talk state without starting the recognizer. recording is
     * cleared only when the overlay is newly attached.
     */
    public void showReady() {
        if (dialogView != null) {
            tipView.setText("按住不要松手");
            if (container.getChildCount() == baseChildCount) {
                container.addView(dialogView);
                startAnimation();
                recording = false;
            }
            waveView.reset();
        }
    }

    /**
     * Detaches the overlay and cancels a session that is still recording, which discards its
     * result. hasError is cleared even when nothing was attached. When onResult calls this after
     * stopRecording, recording is already false and no cancel happens.
     */
    public void dismiss() {
        if (dialogView != null) {
            waveView.reset();
            if (container.getChildCount() > baseChildCount) {
                container.removeView(dialogView);
                if (recording) {
                    if (recognizer.isListening()) {
                        recognizer.cancel();
                    }
                    recording = false;
                }
            }
        }
        hasError = false;
    }

    /**
     * 解析语音识别字符串
     *
     * @param resultString json
     * @return 明文
     */
    private String parseResult(String resultString) {
        // Joins the w field of every cw candidate in every ws entry, so ws
        // [{cw:[{w:"a"}]},{cw:[{w:"b"}]}] gives "ab". A candidate containing nomatch stops parsing
        // and returns only the text gathered before it. Malformed JSON returns whatever was
        // gathered before the exception.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(resultString);
            JSONObject joRec = new JSONObject(tokener);
            JSONArray words = joRec.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject obj = items.getJSONObject(j);
                    if (obj.getString("w").contains("nomatch")) {
                        ret.append("");
                        return ret.toString();
                    }
                    ret.append(obj.getString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("");
        }
        return ret.toString();
    }

    public boolean isShowing() {
        return container.getChildCount() > baseChildCount;
    }

    public void startAnimation() {
        // The animator is built once and replayed, fading the overlay in from transparent over 300
        // ms on each attach.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(dialogView, "Alpha", 0f, 1f);
            animator.setDuration(300);
        }
        animator.start();
    }
}
