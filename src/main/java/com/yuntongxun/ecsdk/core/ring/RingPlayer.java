/*
 * Plays call-progress ring tones (incoming, outgoing, disconnect and hang-up) through MediaPlayer,
 * with optional vibration. playRing first checks the per-event RingConfig and then picks a source
 * URI; Freescale-brand devices get fixed bundled assets. It resolves the URI's scheme and hands a
 * descriptor or Uri to one of three start routines: a plain or looping start, a timed start whose
 * completion listener replays the clip through DelayedRingTask, and a one-shot start for hang-up.
 * stop() cancels vibration, releases the player, removes any pending replay and restores the saved
 * audio state. syncConfig copies the RingConfig to or from the current session's Message2.
 */
package com.yuntongxun.ecsdk.core.ring;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.yuntongxun.ecsdk.core.network.AppHolder;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.message.Message2;
import com.yuntongxun.ecsdk.core.session.Session;
import com.yuntongxun.ecsdk.core.session.SessionManager2;
import com.yuntongxun.ecsdk.core.util.LooperHandler;
import com.yuntongxun.ecsdk.core.util.StringUtils;

import java.io.File;
import java.util.Locale;

public class RingPlayer {
    public static final String TAG = Logger2.getLogTag(RingPlayer.class);
    public final Context context;
    /**
     * Set by startPlayback on success and cleared by stop(). RingCompletionListener reschedules
     * only while it is true, and isPlaying needs it together with a non-null player.
     */
    public boolean started = false;
    /**
     * Written with 3 when prepare and start take over 2 s, and with 4 by RingCompletionListener
     * after 70 s; nothing in this class reads it.
     */
    int playStatus;
    /**
     * Both listeners are one-shot: each is fired at most once and then set to null, so a caller
     * must set it again before the next play.
     */
    OnRingStopListener stopListener;
    OnRingReleaseListener releaseListener;
    /**
     * Each start routine assigns a new instance here; stop() and RingCompletionListener set it to
     * null after releasing it.
     */
    MediaPlayer mediaPlayer;
    long startTime;
    /**
     * Holds the replay posted by RingCompletionListener, so that stop() can remove it and no new
     * player starts after stopping.
     */
    DelayedRingTask retryTask;
    /**
     * Bound to the main looper, so delayed replays run on the main thread.
     */
    LooperHandler handler = new LooperHandler(Looper.getMainLooper());
    private Vibrator vibrator;
    private int streamType;
    private AudioManager audioManager;
    private RingConfig config = new RingConfig();
    /**
     * stop() restores savedSpeakerOn and savedAudioMode only while this flag is true, and then
     * clears it. updateSpeakerStatus captures those values only while it is false.
     */
    private boolean speakerStatusChanged = false;
    private int savedAudioMode = 0;
    private boolean savedSpeakerOn = false;

    /**
     * Prefers the AudioManager held by AppHolder and falls back to the system service. With a null
     * context, audioManager and vibrator both stay null.
     */
    public RingPlayer(Context context) {
        this.context = context;
        if (this.context != null) {
            this.audioManager = AppHolder.getInstance().audioManager;

            if (this.audioManager == null) {
                this.audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
            }
            this.vibrator = ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE));
        }
    }

    /**
     * Used for outgoing rings (looping) and for disconnect rings (a single pass). The data source
     * comes from the descriptor when one is given, else from the Uri. On success it marks the
     * player started and returns true. Any Throwable is logged, fires the release listener once,
     * and returns false.
     */
    private boolean startPlayback(AssetFileDescriptor descriptor, Uri uri, int streamType, boolean looping) {
        this.startTime = StringUtils.nowMillis();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.reset();
        try {
            this.streamType = streamType;
            if (descriptor != null) {
                this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else {
                this.mediaPlayer.setDataSource(this.context, uri);
            }
            this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            this.mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));

            // Captures the current audio mode and speakerphone state before playback begins, so
            // stop() has something to restore.
            updateSpeakerStatus(true);
            this.mediaPlayer.setAudioStreamType(this.streamType);
            this.mediaPlayer.setVolume(0.6F, 0.6F);
            this.mediaPlayer.setLooping(looping);

            this.mediaPlayer.prepare();
            this.mediaPlayer.start();
            // prepare() is synchronous, so a slow source shows here: started at t and reaching
            // this point at t+2500 ms gives 2500 > 2000, and playStatus becomes 3.
            if (StringUtils.nowMillis() - this.startTime > 2000L) {
                this.playStatus = 3;
            }
            this.started = true;
            return true;
        } catch (Throwable e) {
            Logger2.printException(TAG, e, "new MediaPlayer failed, ");
            if (this.releaseListener != null) {
                this.releaseListener.onRelease();
                this.releaseListener = null;
            }
        }
        return false;
    }

    /**
     * Used for incoming rings and by DelayedRingTask. It returns true without setting started.
     * Unlike startPlayback, a failure here only logs and notifies no listener.
     */
    private boolean startTimedPlayback(AssetFileDescriptor descriptor, Uri uri, long delay, boolean playSound, int streamType) {
        this.startTime = StringUtils.nowMillis();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.reset();

        try {
            this.streamType = streamType;
            if (descriptor != null) {
                this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else {
                this.mediaPlayer.setDataSource(this.context, uri);
            }

            // The listener keeps every argument so it can replay the same source after the delay.
            this.mediaPlayer.setOnCompletionListener(new RingCompletionListener(this, descriptor, uri, delay, playSound, streamType));
            this.mediaPlayer.setOnErrorListener(new TimedPlaybackErrorListener(this));

            this.mediaPlayer.setAudioStreamType(this.streamType);
            // When playSound is false, the player is configured but never prepared or started, so
            // no completion event arrives and only vibration can run.
            if (playSound) {
                this.mediaPlayer.setVolume(0.6F, 0.6F);
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            }
            int ringerMode = this.audioManager.getRingerMode();
            int vibrateSetting = this.audioManager.getVibrateSetting(0);
            // Ringer mode 1 is vibrate and 2 is normal, and setting 1 for vibrate type 0 means
            // ringer vibration is on. The device vibrates in vibrate mode, or in normal mode with
            // that setting on.
            if ((ringerMode == 1) || (ringerMode == 2 && vibrateSetting == 1)) {
                this.vibrator = ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE));
                if (this.vibrator != null) {
                    // The pattern waits 1 s, vibrates 1 s, pauses 1 s and vibrates 1 s, then
                    // repeats from index 0 until stop() cancels it.
                    this.vibrator.vibrate(new long[]{1000L, 1000L, 1000L, 1000L}, 0);
                }
            }

            if (StringUtils.nowMillis() - this.startTime > 2000L) {
                this.playStatus = 3;
            }
            return true;
        } catch (Throwable e) {
            Logger2.printException(TAG, e, "new MediaPlayer failed, ");
            return false;
        }
    }

    /**
     * Used for hang-up: a single unlooped pass. The stop listener signals that the sound is
     * finished or will not play.
     */
    private boolean startPlaybackOrRelease(AssetFileDescriptor descriptor, Uri uri, boolean playSound, int streamType) {
        this.startTime = StringUtils.nowMillis();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.reset();
        try {
            this.streamType = streamType;
            if (descriptor != null) {
                this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else {
                this.mediaPlayer.setDataSource(this.context, uri);
            }
            this.mediaPlayer.setOnCompletionListener(new ReleaseCompletionListener(this));
            this.mediaPlayer.setOnErrorListener(new ReleaseErrorListener(this));
            this.mediaPlayer.setAudioStreamType(this.streamType);
            if (playSound) {
                this.mediaPlayer.setVolume(0.6F, 0.6F);
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } else if (this.stopListener != null) {
                this.stopListener.onStop();
                this.stopListener = null;
            }
            int ringerMode = this.audioManager.getRingerMode();
            int vibrateSetting = this.audioManager.getVibrateSetting(0);
            if ((ringerMode == 1) || (ringerMode == 2 && vibrateSetting == 1)) {
                this.vibrator = ((Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE));
                if (this.vibrator != null) {
                    // A single 300 ms buzz, not a repeating pattern.
                    this.vibrator.vibrate(300L);
                }
            }

            if (StringUtils.nowMillis() - this.startTime > 2000L) {
                this.playStatus = 3;
            }
            return true;
        } catch (Throwable e) {
            Logger2.printException(TAG, e, "new MediaPlayer failed, ");
            if (this.stopListener != null) {
                this.stopListener.onStop();
                this.stopListener = null;
            }
        }
        return false;
    }

    private boolean playAssetRing(String assetSrc, int ringType, long delay, int streamType, boolean silent) {
        String assetName = Scheme.ASSETS.stripScheme(assetSrc);
        try {
            AssetFileDescriptor afdDescriptor = AppHolder.getContext().getAssets().openFd(assetName);
            // The same dispatch appears in playUriRing and in the FILE and RAW branches of
            // playRing. A change here must be repeated in all four places.
            if ((ringType == RingType.INCOMING || ringType == RingType.HANG_UP)) {
                if (ringType == RingType.HANG_UP) {
                    return startPlaybackOrRelease(afdDescriptor, null, !silent, streamType);
                }
                return startTimedPlayback(afdDescriptor, null, delay, !silent, streamType);
            }
            return startPlayback(afdDescriptor, null, streamType, ringType == RingType.OUTGOING);

        } catch (Exception e) {
            Logger2.printException(TAG, e, "get Exception on startPlayCustomRing");
        }
        return false;
    }

    /**
     * Same dispatch as playAssetRing, but for a content Uri parsed from the string. Here isVibrate
     * plays the role of silent.
     */
    private boolean playUriRing(String ringtoneUris, int grade, long delayMillis, int audioStream, boolean isVibrate) {
        try {
            Uri uri = Uri.parse(ringtoneUris);
            if ((grade == RingType.INCOMING || grade == RingType.HANG_UP)) {
                if (grade == RingType.HANG_UP) {
                    return startPlaybackOrRelease(null, uri, !isVibrate, audioStream);
                }
                return startTimedPlayback(null, uri, delayMillis, !isVibrate, audioStream);
            }
            return startPlayback(null, uri, audioStream, grade == RingType.OUTGOING);

        } catch (Exception e) {
            Logger2.printException(TAG, e, "get Exception on startPlayCustomRing");
        }
        return false;
    }

    /**
     * Every step checks for null first. A second call finds the vibrator and player already null,
     * and only resets the started flag and the audio mode.
     */
    public final void stop() {
        Logger2.debug(TAG, "stop isStarted: %b", new Object[]{Boolean.valueOf(this.started)});
        if (this.vibrator != null) {
            this.vibrator.cancel();
            this.vibrator = null;
        }
        if (this.mediaPlayer != null) {
            try {
                Logger2.debug(TAG, "RingPlayer stop ");
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                // Removing the posted DelayedRingTask stops a pending replay from creating a new
                // player after the stop.
                if (this.retryTask != null) {
                    this.handler.removeTask(this.retryTask);
                }
            } catch (Exception e) {
                // If stop() threw, release is still attempted so the underlying player is freed.
                if (this.mediaPlayer != null) {
                    try {
                        this.mediaPlayer.release();
                    } catch (Exception releaseError) {
                        Logger2.printException(TAG, e, "get Exception MediaPlayer stop mMediaPlayer.release()");
                    }
                }
                Logger2.debug(TAG, "RingPlayer stop Exception");
                Logger2.printException(TAG, e, "get Exception MediaPlayer stop");
            } finally {
                this.mediaPlayer = null;
            }
        }
        try {
            this.started = false;
            // This restores what updateSpeakerStatus captured the first time it ran.
            if (this.speakerStatusChanged) {
                this.audioManager.setSpeakerphoneOn(this.savedSpeakerOn);
                this.audioManager.setMode(this.savedAudioMode);
            }
            if ((Build.BRAND.equalsIgnoreCase("Freescale")) && (!Build.MODEL.equalsIgnoreCase("XE1109S")) && (!Build.MODEL.equalsIgnoreCase("XE1103H"))) {
                this.audioManager.setMode(-1);
            }
            this.speakerStatusChanged = false;
        } catch (Exception e) {
            Logger2.debug(TAG, "RingPlayer stop Exception2");
        }
        this.mediaPlayer = null;
    }

    public final void setStopListener(OnRingStopListener listener) {
        this.stopListener = listener;
    }

    public final void setReleaseListener(OnRingReleaseListener listener) {
        this.releaseListener = listener;
    }

    /**
     * The argument is only logged. The method records the current mode and speakerphone state, but
     * only while speakerStatusChanged is false.
     */
    public final void updateSpeakerStatus(boolean isSpeakerOn) {
        Logger2.info(TAG, "setSpeakerStatus, isSpeakerOn: %b, mIsSpkStatusChanged: %b", new Object[]{Boolean.valueOf(isSpeakerOn), Boolean.valueOf(this.speakerStatusChanged)});
        if (!this.speakerStatusChanged) {
            this.savedAudioMode = this.audioManager.getMode();
            this.savedSpeakerOn = this.audioManager.isSpeakerphoneOn();
        }
        Logger2.warn(TAG, "setSpeakerStatus mode is" + this.audioManager.getMode());
    }

    /**
     * Matches type case-sensitively against fixed names; an unknown type changes nothing. Each
     * match stores the flag and URI and marks the config changed, so the next syncConfig pushes it
     * to the session. Disconnect writes busyUri and HangUp writes playEndUri.
     */
    public final void setRingForEvent(boolean enable, String type, String uri) {
        if (this.config == null) this.config = new RingConfig();

        if ("InComing".equals(type)) {
            this.config.incomingEnabled = enable;
            this.config.incomingUri = uri;
            this.config.changed = true;
        }
        if ("OutGoing".equals(type)) {
            this.config.outgoingEnabled = enable;
            this.config.outgoingUri = uri;
            this.config.changed = true;
        }
        if ("Disconnect".equals(type)) {
            this.config.disconnectEnabled = enable;
            this.config.busyUri = uri;
            this.config.changed = true;
        }
        // Ring_silent does not touch the config; it only stops whatever is playing now.
        if ("Ring_silent".equals(type)) {
            stop();
        }
        if ("HangUp".equals(type)) {
            this.config.hangUpEnabled = enable;
            this.config.playEndUri = uri;
            this.config.changed = true;
        }
    }

    /**
     * With no config every event counts as enabled. An unknown type returns false. The default
     * RingConfig enables every event except HANG_UP.
     */
    public final boolean isRingEnabled(int which) {
        if (this.config == null) {
            return true;
        }
        switch (which) {
            case RingType.DISCONNECT:
                return this.config.disconnectEnabled;
            case RingType.HANG_UP:
                return this.config.hangUpEnabled;
            case RingType.INCOMING:
                return this.config.incomingEnabled;
            case RingType.OUTGOING:
                return this.config.outgoingEnabled;
            default:
        }
        return false;
    }

    /**
     * timeSpan is used only by INCOMING, as the pause before each replay. A type outside the four
     * constants returns false in isRingEnabled, before any sound starts.
     */
    public final boolean playRing(int type, long timeSpan, int streamType) {
        if (!isRingEnabled(type)) {
            Logger2.debug(TAG, "not enable play ringTone .");
            return false;
        }

        String ringtoneUris = null;
        boolean isVibrater = false;


        // On Freescale-brand devices, bundled assets replace the configured URIs for disconnect,
        // hang-up and outgoing. For incoming this happens only on the two listed models.
        switch (type) {
            case RingType.DISCONNECT:
                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    ringtoneUris = "assets://busy.ogg";
                    break;
                } else {
                    ringtoneUris = this.config.busyUri;
                }
                break;
            case RingType.HANG_UP:
                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    ringtoneUris = "assets://playend.mp3";
                } else {
                    ringtoneUris = this.config.playEndUri;
                }
                break;
            case RingType.INCOMING:
                if ((Build.BRAND.equalsIgnoreCase("Freescale"))) {
                    if ((Build.MODEL.equalsIgnoreCase("XE1109S")) || (Build.MODEL.equalsIgnoreCase("XE1103H"))) {
                        ringtoneUris = "assets://incoming.ogg";
                    } else {
                        ringtoneUris = this.config.incomingUri;
                    }
                } else {
                    ringtoneUris = this.config.incomingUri;
                }
                break;
            case RingType.OUTGOING:
                if (Build.BRAND.equalsIgnoreCase("Freescale")) {
                    ringtoneUris = "assets://outgoing.ogg";
                } else {
                    ringtoneUris = this.config.outgoingUri;
                }
                break;
        }

        // Ringer mode 0 is silent and 1 is vibrate. In either mode isVibrater suppresses the sound
        // through the inverted playSound argument, and for hang-up the stop listener then fires at
        // once.
        if ((this.audioManager.getRingerMode() == 0)
                || (this.audioManager.getRingerMode() == 1)) {
            isVibrater = true;
        }

        // fromUri tests the schemes in declaration order. A null or unrecognised URI yields
        // UNKNOWN, which reaches the default branch and returns false.
        Scheme scheme = Scheme.fromUri(ringtoneUris);
        switch (scheme) {
            case ASSETS:
                return playAssetRing(ringtoneUris, type, timeSpan, streamType, isVibrater);
            case CONTENT:
                return playUriRing(ringtoneUris, type, timeSpan, streamType, isVibrater);
            case FILE:
                ringtoneUris = Scheme.FILE.stripScheme(ringtoneUris);
                if ((type == RingType.INCOMING || type == RingType.HANG_UP)) {
                    if (type == RingType.HANG_UP) {
                        return startPlaybackOrRelease(null, Uri.fromFile(new File(ringtoneUris)), !isVibrater, streamType);
                    }
                    return startTimedPlayback(null, Uri.fromFile(new File(ringtoneUris)), timeSpan, !isVibrater, streamType);
                } else {
                    return startPlayback(null, Uri.fromFile(new File(ringtoneUris)), streamType, type == RingType.OUTGOING);
                }
            case RAW:
                int resource = StringUtils.parseInt(Scheme.RAW.stripScheme(ringtoneUris), 0);
                if ((type == RingType.INCOMING || type == RingType.HANG_UP)) {
                    if (type == RingType.HANG_UP) {
                        return startPlaybackOrRelease(null, Uri.parse("android.resource://" + this.context.getPackageName() + "/" + resource), !isVibrater, streamType);
                    }
                    return startTimedPlayback(null, Uri.parse("android.resource://" + this.context.getPackageName() + "/" + resource), timeSpan, !isVibrater, streamType);
                } else {
                    return startPlayback(null, Uri.parse("android.resource://" + this.context.getPackageName() + "/" + resource), streamType, type == RingType.OUTGOING);
                }
            default:
                Logger2.warn(TAG, "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))", new Object[]{ringtoneUris});
                break;
        }
        return false;
    }

    /**
     * Sets mode 0 on the two listed models and -1 on all other devices.
     */
    public final void resetAudioMode() {
        if ((Build.MODEL.equalsIgnoreCase("XE1109S")) || (Build.MODEL.equalsIgnoreCase("XE1103H"))) {
            Logger2.warn(TAG, "set mode 0 for car device");
            Logger2.warn(TAG, "oncallrelease");
            this.audioManager.setMode(0);
        } else {
            if (this.audioManager == null) return;
            this.audioManager.setMode(-1);
        }
    }

    /**
     * Syncs in one direction per call. If the local config changed, all flags and URIs are written
     * into the session message under fixed integer keys. Otherwise, if the message's key 24 is
     * true, the values are read back from it. With no session, nothing happens.
     */
    public final void syncConfig() {
        if (this.config == null) this.config = new RingConfig();
        if (this.config.changed) {
            Logger2.debug(TAG, "update RingPlayer builder.");
            try {
                Session session = SessionManager2.getSession();
                if (session == null) return;
                final Message2 msg = session.getMessage();
                msg.put(24, Boolean.valueOf(this.config.changed));
                msg.put(19, Boolean.valueOf(this.config.incomingEnabled));
                msg.put(18, this.config.incomingUri);
                msg.put(21, Boolean.valueOf(this.config.outgoingEnabled));
                msg.put(20, this.config.outgoingUri);
                msg.put(23, Boolean.valueOf(this.config.disconnectEnabled));
                msg.put(22, this.config.busyUri);
                msg.put(26, Boolean.valueOf(this.config.hangUpEnabled));
                msg.put(25, this.config.playEndUri);

                // Cleared only after every put succeeds; if one throws, changed stays true and the
                // next call writes again.
                this.config.changed = false;
            } catch (Exception ex) {
                Logger2.debug(TAG, "[update] Exception");
                Logger2.printException(TAG, ex, "get Exception update");
            }
        } else {
            try {
                Session session = SessionManager2.getSession();
                if (session == null) return;
                Message2 msg = session.getMessage();
                if (StringUtils.isTrue((Boolean) msg.get(24))) {
                    this.config.incomingEnabled = StringUtils.isTrue((Boolean) msg.get(19));
                    // A URI is read back only when its event is enabled, so a disabled event keeps
                    // its local URI.
                    if (this.config.incomingEnabled) {
                        this.config.incomingUri = StringUtils.nullAsEmpty((String) msg.get(18));
                    }


                    this.config.outgoingEnabled = StringUtils.isTrue((Boolean) msg.get(21));
                    if (this.config.outgoingEnabled) {
                        this.config.outgoingUri = StringUtils.nullAsEmpty((String) msg.get(20));
                    }

                    this.config.disconnectEnabled = StringUtils.isTrue((Boolean) msg.get(23));
                    if (this.config.disconnectEnabled) {
                        this.config.busyUri = StringUtils.nullAsEmpty((String) msg.get(22));
                    }

                    this.config.hangUpEnabled = StringUtils.isTrue((Boolean) msg.get(26));
                    if (this.config.hangUpEnabled) {
                        this.config.playEndUri = StringUtils.nullAsEmpty((String) msg.get(25));
                    }
                }
            } catch (Exception ex) {
                Logger2.debug(TAG, "[initDefault] Exception");
                Logger2.printException(TAG, ex, "get Exception initDefault");
            }
        }
    }

    /**
     * A started flag left over from before is not enough on its own: the player must also exist.
     */
    public final boolean isPlaying() {
        return (this.mediaPlayer != null) && this.started;
    }

    public final int getStreamType() {
        return this.streamType;
    }

    /**
     * Integer constants for the ring events. They are used as switch labels, so they must stay
     * compile-time constants.
     */
    public static final class RingType {
        public static final int INCOMING = 1;
        public static final int OUTGOING = 2;
        public static final int DISCONNECT = 3;
        public static final int HANG_UP = 4;
        private static final int[] ALL_TYPES = {1, 2, 3, 4};

        protected RingType() {
        }

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] getValues() {
            return ALL_TYPES.clone();
        }
    }

    /**
     * Each scheme's prefix is its name followed by ://. UNKNOWN's prefix is just ://, and fromUri
     * also returns UNKNOWN when nothing matches.
     */
    public enum Scheme {
        FILE("file"),
        CONTENT("content"),
        ASSETS("assets"),
        RAW("raw"),
        UNKNOWN("");

        private String scheme;
        private String schemePrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.schemePrefix = (scheme + "://");
        }

        public static Scheme fromUri(String uri) {
            if (uri != null) {
                Scheme[] schemes = values();
                int count = schemes.length;
                for (int index = 0; index < count; index++) {
                    Scheme candidate = schemes[index];
                    if (candidate.matchesScheme(uri)) {
                        return candidate;
                    }
                }
            }
            return UNKNOWN;
        }

        private boolean matchesScheme(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(this.schemePrefix);
        }

        public final String stripScheme(String uri) {
            if (!matchesScheme(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", new Object[]{uri, this.scheme}));
            }
            return uri.substring(this.schemePrefix.length());
        }
    }

    /**
     * The defaults enable every event except hang-up and point each URI at a bundled asset.
     * changed starts false, so the first syncConfig reads from the session instead of writing to
     * it.
     */
    public static final class RingConfig {
        boolean changed = false;
        boolean incomingEnabled = true;
        boolean outgoingEnabled = true;
        boolean disconnectEnabled = true;
        boolean hangUpEnabled = false;

        String incomingUri = "assets://incoming.ogg";
        String outgoingUri = "assets://outgoing.ogg";
        String busyUri = "assets://busy.ogg";
        String playEndUri = "assets://playend.mp3";
    }

    /**
     * Fired by startPlaybackOrRelease when the hang-up sound will not play or fails to start.
     */
    public interface OnRingStopListener {
        void onStop();
    }

    public interface OnRingReleaseListener {
        void onRelease();
    }

    /**
     * Inner class bound to its RingPlayer. It replays the stored source through
     * startTimedPlayback, and that call installs a new RingCompletionListener, so the ring keeps
     * cycling until stop() runs.
     */
    final class DelayedRingTask implements Runnable {

        private AssetFileDescriptor descriptor;

        private Uri uri;

        /**
         * 响铃延迟时间设置
         */
        private long delay;

        private boolean loop;

        private int streamType;

        public DelayedRingTask(AssetFileDescriptor descriptor, Uri uri, long delay, boolean loop, int streamType) {
            this.descriptor = descriptor;
            this.uri = uri;
            this
                    .delay = delay;
            this.loop = loop;
            this.streamType = streamType;
        }

        @Override
        public final void run() {
            // The loop field is passed as the playSound argument.
            RingPlayer.this.startTimedPlayback(this.descriptor, this.uri, this.delay, this.loop, this.streamType);
        }
    }

}
