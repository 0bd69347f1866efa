/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (no registry serves the SDK, and no recognition engine is here).
 * Parameters are kept; initialisation and every listening session report, on the main thread, that no speech
 * component is installed (ErrorCode.ERROR_COMPONENT_NOT_INSTALLED), and no result ever comes.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (instance == null) {
            instance = new SpeechRecognizer();
        }
        if (listener != null) {
            instance.handler.post(() -> listener.onInit(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED));
        }
        return instance;
    }

    public static SpeechRecognizer getRecognizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onError(
                    new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED, "No speech component is installed")));
        }
        return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean isListening() {
        return false;
    }
}
