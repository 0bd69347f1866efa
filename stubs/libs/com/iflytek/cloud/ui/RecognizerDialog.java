/*
 * Stand-in for iFlytek MSC's RecognizerDialog (no registry serves the SDK, and no recognition engine is here): no
 * dialog opens; initialisation and each show report, on the main thread, that no speech component is installed.
 */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        if (initListener != null) {
            handler.post(() -> initListener.onInit(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED));
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public void show() {
        handler.post(() -> {
            if (listener != null) {
                listener.onError(new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED,
                        "No speech component is installed"));
            }
        });
    }
}
