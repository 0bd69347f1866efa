/*
 * Plays one voice message. play() downloads the message media through the shared download manager,
 * builds a MediaPlayer on the local file with a stream type taken from the route helper, and
 * prepares it; onPrepared starts playback. Every stop() increments a generation counter, so
 * download callbacks that arrive after a stop or a newer play() discard themselves. A Timer ticks
 * from play() until completion, error or stop, and each of those paths releases the player,
 * cancels the timer and reports through PlayListener.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.drabera.doudou.bimworks.im.MessageMediaDownloadHelper;
import com.drabera.doudou.bimworks.im.MessageMediaDownloadManager;
import com.drabera.doudou.bimworks.im.data.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音消息播放助手类
 * <p>
 * 传入 Message 进行播放，或者停止播放
 */
public class MsgPlayHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private PlayListener listener;

    // 播放器
    private MediaPlayer mediaPlayer = null;

    // 播放时间
    private Timer progressTimer;
    /**
     * Incremented once per 250 ms tick, so a value of 4 corresponds to one second of timer time;
     * reset to 0 when the timer is cancelled.
     */
    private int elapsedSeconds = 0;

    // 播放请求序号，停止时递增
    private volatile int playGeneration = 0;

    // 是否连播
    private boolean continuous = false;

    // 语音消息实体
    private final Message message;

    // 模式配置
    private MsgMediaPlayModeHelper playModeHelper;

    /**
     * playModeHelper may be null, in which case the player keeps its default stream type.
     */
    public MsgPlayHelper(Message message, boolean continuous, MsgMediaPlayModeHelper playModeHelper) {
        this.message = message;
        this.continuous = continuous;

        this.playModeHelper = playModeHelper;
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /**
     * 播放
     */
    public void play() {
        // stop() first increments the generation and releases any current player, so the value
        // captured next belongs to this request alone.
        stop();
        final int generation = playGeneration;

        // 记录播放时长
        startProgressTimer();
        // The callbacks may arrive later; each one compares the captured generation before acting.
        MessageMediaDownloadManager.getInstance().download(message, new MessageMediaDownloadHelper.OnMessageDownloadListener() {
            @Override
            public void onDownloadSuccess(Message message, String path) {
                // Example: the first play() moves the generation 0→1 and captures 1; a second
                // play() moves it to 2; when the first download finishes, 1 ≠ 2, so it returns
                // without creating a player.
                if (generation != playGeneration) {
                    return;
                }
                try {
                    // Stored in the field so that stop(), pause() and isPlaying() can reach the
                    // player while it is preparing or playing.
                    mediaPlayer = new MediaPlayer();
                    // 播放完毕回调
                    mediaPlayer.setOnCompletionListener(MsgPlayHelper.this);
                    // 播放准备
                    mediaPlayer.setOnPreparedListener(MsgPlayHelper.this);
                    // 播放错误
                    mediaPlayer.setOnErrorListener(MsgPlayHelper.this);

                    if (null != listener) {
                        // Reported once the download is done and before prepare, so a failing
                        // prepare leads to onPlayStarted followed by onPlayError.
                        listener.onPlayStarted(MsgPlayHelper.this.message.getMessageId());
                    }

                    if (null != playModeHelper) {
                        // Speakerphone on selects the music stream and off selects voice call, the
                        // streams whose volume MsgMediaPlayModeHelper sets for each route.
                        mediaPlayer.setAudioStreamType(playModeHelper.isSpeakerOn() ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
                    }

                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    // Any failure while building or preparing the player ends the timer and is
                    // reported as an error for this message.
                    cancelProgressTimer();
                    if (null != listener) {
                        listener.onPlayError(MsgPlayHelper.this.message.getMessageId());
                    }
                }
            }

            @Override
            public void onDownloadFailed(Message message) {
                if (generation != playGeneration) {
                    return;
                }
                cancelProgressTimer();
                if (null != listener) {
                    listener.onPlayError(MsgPlayHelper.this.message.getMessageId());
                }
            }

            @Override
            public void onProgress(Message message, int totalByte, int progressByte) {

            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the player held in the field.
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releasing first means isPlaying() is already false when the listener hears of
        // completion.
        releasePlayer();

        cancelProgressTimer();

        if (null != listener) {
            listener.onPlayCompleted(message.getMessageId(), continuous);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Same cleanup order as completion, but reported as an error.
        releasePlayer();

        cancelProgressTimer();

        if (null != listener) {
            listener.onPlayError(message.getMessageId());
        }

        return false;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Invalidates any download still in flight for an earlier play().
        playGeneration++;
        cancelProgressTimer();
        if (null != mediaPlayer) {
            // Read before stopping, so onPlayError is sent only when audio was actually playing;
            // stopping while a download is pending or after completion is silent.
            boolean bPlay = mediaPlayer.isPlaying();
            if (bPlay) {
                mediaPlayer.stop();
            }
            releasePlayer();

            cancelProgressTimer();

            // 正在播放时通知播放中断
            if (bPlay && null != listener) {
                listener.onPlayError(message.getMessageId());
            }
        }
    }

    /**
     * 停止当前播放并重新播放
     */
    public void pause() {
        // Only acts when a player exists. It stops and releases it, then play() downloads and
        // plays the message again from the beginning; the stop() inside play() then finds no
        // player and sends no error.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            releasePlayer();
            play();
        }
    }

    public boolean isPlaying() {
        return null != mediaPlayer && mediaPlayer.isPlaying();
    }

    public String getMessageId() {
        return message.getMessageId();
    }

    /**
     * 播放计时器
     */
    private synchronized void startProgressTimer() {
        // Synchronized with cancelProgressTimer because timer tasks run on the Timer's own thread.
        // An existing timer is kept, so calling this twice does not double the tick rate.
        if (null == progressTimer) {
            elapsedSeconds = 0;

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    if (null != listener) {
                        listener.onProgress(message.getMessageId(), elapsedSeconds);
                    }
                }
            };
            progressTimer = new Timer();
            // First tick after 250 ms and then every 250 ms; onProgress is called on the Timer
            // thread, not the main thread.
            progressTimer.schedule(task, 250, 250);
        }
    }

    private void releasePlayer() {
        // Exceptions from release are swallowed so the cleanup paths always continue to the timer
        // and the listener.
        try {
            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Null-checked, so calling it repeatedly, as stop() does, is harmless.
     */
    private synchronized void cancelProgressTimer() {
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;

            elapsedSeconds = 0;
        }
    }

    public interface PlayListener {

        /**
         * 播放开始(下载完成)
         *
         * @param messageId messageId
         */
        void onPlayStarted(String messageId);

        /**
         * 播放中(播放时长)
         *
         * @param messageId messageId
         * @param second    second
         */
        void onProgress(String messageId, int second);

        /**
         * 播放完毕
         *
         * @param messageId  messageId
         * @param continuous continuous
         */
        void onPlayCompleted(String messageId, boolean continuous);

        /**
         * 播放暂停
         *
         * @param messageId messageId
         */
        void onPlayPaused(String messageId);

        /**
         * 播放错误
         *
         * @param messageId messageId
         */
        void onPlayError(String messageId);
    }
}
