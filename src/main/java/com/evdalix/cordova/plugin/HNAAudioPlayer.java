/*
 * Drives one audio clip through a MediaRecorder or a MediaPlayer. It frees the player before
 * recording and refuses to play while recording, and tracks progress in STATE, whose ordinal is
 * what getState reports. Recording needs a file source: a stream source refuses it, and an empty
 * path gets a cache file named after the id. Playing a stream first writes its decoded bytes to a
 * cache file. Completion, stop and destroy each free the player.
 */
package com.evdalix.cordova.plugin;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.evdalix.cordova.util.CordovaFileUtil;

/**
 * One recorder or player of HNAAudio. It records to its source file, or plays its source file or
 * stream (base64). The methods that act answer "" on success, else a message.
 */
public class HNAAudioPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Order matters here, because getState reports the ordinal: MEDIA_NONE is 0 and
     * MEDIA_RECORD_STOPPED is 7.
     */
    public enum STATE {
        MEDIA_NONE, MEDIA_PLAY_STARTING, MEDIA_PLAY_RUNNING, MEDIA_PLAY_PAUSED, MEDIA_PLAY_STOPPED,
        MEDIA_RECORD_STARTING, MEDIA_RECORD_RUNNING, MEDIA_RECORD_STOPPED;

        public int intValue() {
            return ordinal();
        }
    }

    private final HNAAudio handler;
    private final String id;
    private String path;
    private final String stream;
    private STATE state = STATE.MEDIA_NONE;
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Set once a recording starts, so destroy deletes only a file this object recorded, never one
     * that was only played.
     */
    private boolean recorded;

    public HNAAudioPlayer(HNAAudio handler, String id, String source, boolean isStream) {
        this.handler = handler;
        this.id = id;
        // Only one of stream and path is set from source, and startRecording may fill in path
        // later.
        this.stream = isStream ? source : null;
        this.path = isStream ? null : source;
    }

    private File tempFile(String extension) {
        // There is one name per id and extension, so a new recording or stream decode for the same
        // id overwrites the last file.
        return new File(handler.cordova.getActivity().getCacheDir(), "hnaaudio_" + id + extension);
    }

    public String startRecording() {
        // Refused while a recording is starting or running, and always refused for a stream
        // source.
        if (state == STATE.MEDIA_RECORD_STARTING || state == STATE.MEDIA_RECORD_RUNNING || stream != null) {
            return HNAAudio.NOT_SUPPORT_FOR_STATUS;
        }
        // Frees any player first, so a clip that is playing stops.
        releasePlayer();
        if (TextUtils.isEmpty(path)) {
            path = tempFile(".amr").getAbsolutePath();
        }
        state = STATE.MEDIA_RECORD_STARTING;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The extension picks the format: ".amr" gives AMR narrowband, and anything else, such
            // as "a.m4a", gives AAC in MPEG-4.
            if (path.toLowerCase().endsWith(".amr")) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recorded = true;
            state = STATE.MEDIA_RECORD_RUNNING;
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            // A failed start leaves no recorder and state MEDIA_NONE, so recording can be tried
            // again.
            state = STATE.MEDIA_NONE;
            return e.toString();
        }
    }

    public String stopRecording() {
        if (recorder == null) {
            return HNAAudio.NOT_SUPPORT_FOR_STATUS;
        }
        try {
            // stop() can throw, for example when called too soon after start. The error is only
            // printed, and the recorder is freed anyway.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseRecorder();
        // getAudioStream needs this state before it returns the recording.
        state = STATE.MEDIA_RECORD_STOPPED;
        return "";
    }

    public String startPlaying() {
        if (state == STATE.MEDIA_RECORD_STARTING || state == STATE.MEDIA_RECORD_RUNNING) {
            return HNAAudio.NOT_SUPPORT_FOR_STATUS;
        }
        try {
            // A paused player is reused and resumes where it was. Only a missing player is built
            // and prepared.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
                player.setDataSource(playablePath());
                state = STATE.MEDIA_PLAY_STARTING;
                // prepare() blocks until the source is ready to play.
                player.prepare();
            }
            player.start();
            state = STATE.MEDIA_PLAY_RUNNING;
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            state = STATE.MEDIA_NONE;
            return e.toString();
        }
    }

    private String playablePath() throws IOException {
        if (stream == null) {
            return path;
        }
        // Each call rewrites the same cache file from the base64 stream, and getDuration calls
        // this too.
        File file = tempFile(".audio");
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(Base64.decode(stream, Base64.DEFAULT));
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public String pausePlaying() {
        // Only a running player can pause, so pausing twice is refused.
        if (player == null || state != STATE.MEDIA_PLAY_RUNNING) {
            return HNAAudio.NOT_SUPPORT_FOR_STATUS;
        }
        player.pause();
        state = STATE.MEDIA_PLAY_PAUSED;
        return "";
    }

    public String stopPlaying() {
        if (player == null) {
            return HNAAudio.NOT_SUPPORT_FOR_STATUS;
        }
        releasePlayer();
        state = STATE.MEDIA_PLAY_STOPPED;
        return "";
    }

    public void seekToPlaying(int milliseconds) {
        if (player != null) {
            player.seekTo(milliseconds);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            // The same volume goes to both channels. The call is ignored when there is no player.
            player.setVolume(volume, volume);
        }
    }

    /** Stops and frees everything; deleteRecording also removes what was recorded. */
    public void destroy(boolean deleteRecording) {
        releasePlayer();
        // Ends an active recording through stopRecording before any file is deleted.
        if (recorder != null) {
            stopRecording();
        }
        if (deleteRecording && recorded && !TextUtils.isEmpty(path)) {
            CordovaFileUtil.deleteFile(path);
        }
        state = STATE.MEDIA_NONE;
    }

    /** Position in milliseconds; -1 when not playing. */
    public int getCurrentPosition() {
        // Also -1 after completion or stop, because both free the player.
        return player == null ? -1 : player.getCurrentPosition();
    }

    /** Duration in seconds; -1 when unknown. */
    public float getDuration() {
        try {
            if (player == null) {
                // With no player, a throwaway one is prepared just to read the length and is
                // always released. For a stream, this rewrites the cache file.
                MediaPlayer probe = new MediaPlayer();
                try {
                    probe.setDataSource(playablePath());
                    probe.prepare();
                    // Milliseconds become seconds, so 2500 gives 2.5.
                    return probe.getDuration() / 1000f;
                } finally {
                    probe.release();
                }
            }
            return player.getDuration() / 1000f;
        } catch (Exception e) {
            return -1;
        }
    }

    public int getState() {
        return state.intValue();
    }

    /** What was recorded, base64; "" when nothing was. */
    public String getAudioStream() {
        // Only after a recording has stopped. Any other state, or an empty path, gives "".
        if (state != STATE.MEDIA_RECORD_STOPPED || TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            return CordovaFileUtil.readFileAsBase64(path);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A natural end frees the player, so the next startPlaying builds a new one that starts
        // from the beginning.
        releasePlayer();
        state = STATE.MEDIA_PLAY_STOPPED;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
