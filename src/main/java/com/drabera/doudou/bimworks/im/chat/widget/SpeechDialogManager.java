/*
 * Drives a push-to-talk dialog that turns speech into text with the iFlytek recognizer. Pressing
 * the voice button starts listening and releasing it stops listening. Each recognition result is
 * parsed from JSON by parseResult and appended to the text view, and updateButtons then shows send
 * only when there is text. Send hands the trimmed text to the listener, cancel discards it, and
 * tapping the text opens SpeechEditActivity; the caller can put the edited text back with
 * setConvertedText. dismiss also cancels any recognition still listening.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.LoadingDots;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechDialogManager {

    private Dialog dialog;

    private Context context;

    private SpeechRecognizer recognizer;

    @BindView(R.id.dialog_voice_cancel_button)
    TextView mCancelView;

    @BindView(R.id.dialog_voice_send_button)
    TextView mSendView;

    @BindView(R.id.dialog_voice_button)
    ImageView mSpeechView;

    @BindView(R.id.dialog_speech_hint_view)
    TextView mSpeechHintView;

    @BindView(R.id.dialog_voice_text_view)
    TextView mSpeechConverTextView;

    @BindView(R.id.dialog_voice_load_dots)
    LoadingDots mLoadingDots;

    /**
     * Pixel sizes for the send view while the voice button is held and after it is released.
     */
    private int pressedSize;
    private int normalSize;

    private OnSpeechConverTextListener listener;

    public interface OnSpeechConverTextListener {
        void onSpeechConverted(String text);
    }

    /**
     * The initialization result code is ignored.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        // Hides the loading dots once the recognizer reports the end of speech.
        @Override
        public void onEndOfSpeech() {
            mLoadingDots.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            //recognizerResult：为语音识别结果
            //isLast：最后分片后结果
            mLoadingDots.setVisibility(View.INVISIBLE);
            // isLast is not consulted: every partial result is appended to the text already shown,
            // so text from earlier presses is kept. Example: shown text "hello" plus the result "
            // world" becomes "hello world".
            if (recognizerResult != null) {
                String text = parseResult(recognizerResult.getResultString());
                String curText = mSpeechConverTextView.getText().toString();
                if (!TextUtils.isEmpty(curText)) {
                    mSpeechConverTextView.setText(curText + text);
                } else {
                    mSpeechConverTextView.setText(text);
                }
            }
            // Runs even for a null result, so the buttons always match the current text.
            updateButtons();
        }

        @Override
        public void onError(SpeechError speechError) {
            // The error is shown only when nothing has been transcribed yet; with text present it
            // stays silent and the text can still be sent.
            if (TextUtils.isEmpty(mSpeechConverTextView.getText().toString())) {
                ToastUtil.showShort(context, speechError.getErrorDescription());
            }
            mLoadingDots.setVisibility(View.INVISIBLE);
            updateButtons();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };


    /**
     * Builds the dialog and the recognizer at once. The context must be able to inflate layouts,
     * and it must be an Activity for onEdit to work.
     */
    public SpeechDialogManager(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.VoiceDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_speech, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);

        // Send and the loading dots start hidden until there is text or a listening session.
        mSendView.setVisibility(View.INVISIBLE);
        mLoadingDots.setVisibility(View.INVISIBLE);

        pressedSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_60);
        normalSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_50);

        initRecognizer();
    }

    private void initRecognizer() {
        // An existing recognizer is reused as it is. The parameters below are applied only when a
        // new one is created here, with the application context rather than the dialog's context.
        recognizer = SpeechRecognizer.getRecognizer();
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createRecognizer(BimApp.getInstance().getApplicationContext(), initListener);
            // Recognition runs on the cloud engine, and the grammar and subject settings are
            // cleared with null.
            recognizer.setParameter("engine_type", "cloud");
            recognizer.setParameter("engine_mode", "msc");
            recognizer.setParameter("cloud_grammar", null);
            recognizer.setParameter("subject", null);
            //设置是否开始静音检测 1：开启 0：关闭
            recognizer.setParameter("vad_enable", "1");
            //设置语音前端点，即静音超时时间，单位为毫秒
            recognizer.setParameter("vad_bos", "3000");
            //设置语音后端点，音频结束时自动判断当前音频为结束点的时间，单位为毫秒
            recognizer.setParameter("vad_eos", "3000");
            //设置语音等待时间
            recognizer.setParameter("speech_timeout", "30000");
            //设置识别超时时间
            recognizer.setParameter("timeout", "20000");
            recognizer.setParameter("audio_source", "1");
        }
    }

    public void setListener(OnSpeechConverTextListener listener) {
        this.listener = listener;
    }

    @OnTouch(R.id.dialog_voice_button)
    boolean onSpeechTouch(View view, MotionEvent event) {
        // Returns true for every event, so the button consumes ACTION_DOWN and keeps getting the
        // rest of the gesture, including the ACTION_UP that stops listening; other actions such as
        // moves do nothing.
        if (view.getId() == R.id.dialog_voice_button) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startListening();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Ends audio capture. updateButtons runs now on the text so far and runs again
                // later from onResult or onError.
                recognizer.stopListening();
                updateButtons();
                mLoadingDots.setVisibility(View.INVISIBLE);
                mSendView.setWidth(normalSize);
                mSendView.setHeight(normalSize);
                mSpeechView.setBackgroundResource(R.drawable.bg_speech);
                return true;
            }
        }
        return true;
    }

    /**
     * Cancel, send and the hint are hidden while the button is held. The loading dots appear only
     * when no text exists yet; otherwise new words are appended without them.
     */
    private void startListening() {
        recognizer.startListening(recognizerListener);
        mSendView.setWidth(pressedSize);
        mSendView.setHeight(pressedSize);
        mSpeechView.setBackgroundResource(R.drawable.bg_speech_pressed);

        mCancelView.setVisibility(View.INVISIBLE);
        mSendView.setVisibility(View.INVISIBLE);
        mSpeechHintView.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(mSpeechConverTextView.getText().toString())) {
            mLoadingDots.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancel is always visible; send appears only when there is text, and the hint takes its place
     * otherwise.
     */
    private void updateButtons() {
        if (!TextUtils.isEmpty(mSpeechConverTextView.getText().toString())) {
            mCancelView.setVisibility(View.VISIBLE);
            mSendView.setVisibility(View.VISIBLE);
            mSpeechHintView.setVisibility(View.INVISIBLE);
        } else {
            mCancelView.setVisibility(View.VISIBLE);
            mSendView.setVisibility(View.INVISIBLE);
            mSpeechHintView.setVisibility(View.VISIBLE);
        }
    }

    public void setConvertedText(String text) {
        mSpeechConverTextView.setText(text);
    }

    @OnClick(R.id.dialog_voice_cancel_button)
    void onCancel() {
        // Clearing before dismissing makes the next show start with empty text.
        mSpeechConverTextView.setText(null);
        dismiss();
    }

    @OnClick(R.id.dialog_voice_send_button)
    void onSend() {
        // The text is trimmed, and the listener is called even when it is empty.
        String text = mSpeechConverTextView.getText().toString().trim();
        if (listener != null) {
            listener.onSpeechConverted(text);
        }
        mSpeechConverTextView.setText(null);
        dismiss();
    }

    @OnClick(R.id.dialog_voice_text_view)
    void onEdit() {
        String speechText = mSpeechConverTextView.getText().toString().trim();
        // Only non-empty text opens the editor. The context is cast to Activity, and the edited
        // text comes back to that activity under request code 7.
        if (!TextUtils.isEmpty(speechText)) {
            Intent intent = new Intent(context, SpeechEditActivity.class);
            intent.putExtra("speech_text", speechText);
            ((Activity) context).startActivityForResult(intent, 7);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        // An active session is cancelled before the dialog closes, unlike a button release, which
        // calls stopListening.
        if (recognizer.isListening()) {
            recognizer.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Expects an object whose "ws" array holds entries with a "cw" array of candidates, each with
     * a word in "w", and joins every candidate of every entry in order. Example:
     * {"ws":[{"cw":[{"w":"hi"}]},{"cw":[{"w":" there"}]}]} gives "hi there". A word containing
     * "nomatch" stops parsing and returns what was collected before it; malformed JSON also
     * returns the partial text.
     */
    private String parseResult(String results) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(results);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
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
            ThrowableExtension.printStackTrace(e);
            ret.append("");
        }
        return ret.toString();
    }

}
