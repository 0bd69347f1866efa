/*
 * Requests transient audio focus on the music stream when playback starts and abandons it when it
 * stops, through the application context's AudioManager.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import android.content.Context;
import android.media.AudioManager;

/**
 * While a voice message plays, other apps' music is paused (audio focus), and resumed after.
 */
public class MusicUtil {

    private static MusicUtil instance;

    /**
     * Ignores focus changes. Abandoning matches the focus by listener, so request and abandon must
     * both pass this one instance.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
    };

    public static MusicUtil getInstance() {
        if (instance == null) {
            instance = new MusicUtil();
        }
        return instance;
    }

    private static AudioManager audioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void onMediaStart(Context context) {
        AudioManager manager = audioManager(context);
        if (manager != null) {
            manager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void onMediaStop(Context context) {
        AudioManager manager = audioManager(context);
        if (manager != null) {
            manager.abandonAudioFocus(focusListener);
        }
    }
}
