/*
 * Adds an openRecognitionPanel action that asks for microphone permission, shows a voice input
 * panel and returns the recognised text, and optionally the recorded audio, to JavaScript. execute
 * routes to beginRecognition, which stores the callback and requests RECORD_AUDIO. Once permission
 * is granted, recognizerBegin shows the panel, and the panel's callbacks end in recognizerFinish.
 * recognizerFinish sends one JSON result and clears the stored callback, so only the first outcome
 * per call is delivered. Other actions go to the base plugin.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import com.evdalix.cordova.util.CordovaFileUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.module.doudou.widget.HNAVoiceInput;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.IOException;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionPlugin extends com.evdalix.cordova.plugin.SpeechRecognitionPlugin implements HNAVoiceInput.OnVoiceRecognizedRecordCallback {

    /**
     * Callback of the pending panel request; null once a result has been sent.
     */
    private CallbackContext recognitionCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "openRecognitionPanel":
                return beginRecognition(args, callbackContext);
            default:
                return super.execute(action, args, callbackContext);
        }
    }

    /**
     * 开始语音识别
     */
    private boolean beginRecognition(JSONArray args, CallbackContext callbackContext) {

        try {
            // The first argument may be an object with ifRecord; if it is missing or not an
            // object, ifRecord keeps its value from the previous call.
            Object object = args.get(0);
            if(object instanceof JSONObject){
                ifRecord = ((JSONObject)object).getBoolean("ifRecord");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        this.recognitionCallbackContext = callbackContext;
        // Request code 7103 identifies this permission request; the rationale handler shows
        // nothing and resumes the request at once.
        AndPermission.with(cordova.getActivity())
                .requestCode(7103)
                .permission(new String[]{"android.permission.RECORD_AUDIO"})
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        rationale.resume();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int i, @NonNull List<String> list) {
                        recognizerBegin();
                    }

                    @Override
                    public void onFailed(int i, @NonNull List<String> list) {
                        ToastUtil.showShort(cordova.getActivity(), cordova.getActivity().getString(R.string.no_permission_speech));
                        // A denial reports result 0 with the permission message and no text or
                        // audio.
                        recognizerFinish(0, cordova.getActivity().getString(R.string.no_permission_speech), "", "");
                    }
                }).start();
        return true;
    }

    /**
     * Whether the panel also saves audio; it is a field, so it carries over between calls.
     */
    private boolean ifRecord = false;

    private void recognizerBegin() {
        // The voice input view is created once and reused for later calls.
        if (mHNAVoiceInput == null) {
            mHNAVoiceInput = new HNAVoiceInput(cordova.getActivity());
        }

        MyBlurLayout blurLayout = null;
        // Only a light-app host supplies a blur layout; other hosts pass null.
        if (cordova.getActivity() instanceof ACT_WebApp) {
            blurLayout = ((ACT_WebApp) cordova.getActivity()).showHistoryDialog();
        }
        mHNAVoiceInput.attachSaveAudio(blurLayout, this, ifRecord);

        cordova.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                    mHNAVoiceInput.showVoiceInput();
            }
        });
    }



    private void recognizerFinish(int result, String errorMsg, String text, String audioPath) {

        if (recognitionCallbackContext != null) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("result",result);
                obj.put("message",errorMsg);
                obj.put("text",text);
                // Duration is milliseconds divided by 1000 and truncated, so 2500 ms gives 2; a
                // path with no file gives 0.
                obj.put("duration", (int)(getRecordTimeLenght(audioPath)/1000f));
                // Encoding the audio also deletes the file.
                obj.put("audioString",getRecordedStream(audioPath));
                this.recognitionCallbackContext.success(obj);
            } catch (JSONException e) {
                e.printStackTrace();
                // If building the object fails, the callback gets 0 instead.
                this.recognitionCallbackContext.success(0);
            }
            // Cleared so that later panel callbacks for this request send nothing.
            this.recognitionCallbackContext = null;
        }
    }




    @Override
    public void onRecognized(String result) {
        recognizerFinish(1, cordova.getActivity().getString(R.string.execution_succeed), result, "");
    }

    @Override
    public void onError() {
        // Errors use the same result code and message as success, with empty text and no audio.
        recognizerFinish(1, cordova.getActivity().getString(R.string.execution_succeed), "", "");
    }

    @Override
    public void onRecognized(String result, String audioPath) {
        recognizerFinish(1, cordova.getActivity().getString(R.string.execution_succeed), result, audioPath);
    }


    /**
     * Reads the duration in milliseconds by preparing a MediaPlayer on the file and then releasing
     * it; returns 0 when the file is absent or cannot be read.
     */
    public long getRecordTimeLenght(String path){
        if(CordovaFileUtil.fileExists(path)){
            try {
                MediaPlayer mp = new MediaPlayer();
                mp.setDataSource(path);
                mp.prepare();
                long timeLenght = mp.getDuration();
                mp.release();
                return timeLenght;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns the file as Base64 and deletes it afterwards; if encoding throws, the file stays and
     * an empty string is returned.
     */
    public String getRecordedStream(String path){
        String base64 = "";
        if(LightFileUtil.fileExists(path)){
            try {
                base64 = LightFileUtil.encodeFileBase64OrThrow(path);
                LightFileUtil.deleteFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /**
     * Created lazily in recognizerBegin and kept for the plugin's lifetime.
     */
    private HNAVoiceInput mHNAVoiceInput;
}
