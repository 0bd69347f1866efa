/*
 * Process-wide singleton that runs voice-message recording and playback. Recording goes through
 * MsgRecordHelper. Its callbacks update a popup with tip text, a timer and a volume meter, change
 * the RecordButton, and are passed on to an optional outside OnRecordListener. Playback uses one
 * MsgPlayHelper at a time; its callbacks update the AudioPlayView bound to each message id and
 * reach an optional outside PlayListener, while MsgMediaPlayModeHelper tracks the audio route.
 * Preparing a recording stops playback, starting playback cancels recording, and MusicUtil is told
 * when media starts and stops.
 */
package com.drabera.doudou.bimworks.util.msgmedia;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.widget.AudioPlayView;
import com.drabera.doudou.bimworks.widget.RecordButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 富媒体帮助类, 提供录音和播放
 *
 */
public class MsgMediaHelper implements MsgMediaPlayModeHelper.OnSpeakerListener, MsgPlayHelper.PlayListener {

    /**
     * Always the application context, since the private constructor is reached only through
     * getInstance.
     */
    private Context context;

    /**
     * Bound to the looper of the thread that first calls getInstance; callbacks post their view
     * updates through it.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily by getInstance and never reset in this class, so it lasts for the whole
     * process.
     */
    private static MsgMediaHelper instance = null;

    /**
     * 录音相关
     */
    private ImageView tipIcon, soundLevelIcon;
    /**
     * The popup views stay null until the first startRecord inflates them; the show methods reach
     * them only once popupWindow is set.
     */
    private TextView tipText, timeText;

    private View popupView;
    private PopupWindow popupWindow;

    /**
     * recordButton and anchorView are replaced by each startRecord and cleared by release.
     */
    private RecordButton recordButton;
    private MsgRecordHelper recordHelper;
    private View anchorView;

    /**
     * Optional outside listener that receives each recording callback forwarded from recordHelper.
     */
    private MsgRecordHelper.OnRecordListener recordListener;


    /**
     * 播放相关
     */
    private int soundLevelIndex = 0;
    /**
     * Six meter images from quietest to loudest; onVolumeChanged picks one by volume.
     */
    private int[] soundLevelRes =
            new int[]{
                    R.drawable.record_sound_level1,
                    R.drawable.record_sound_level2,
                    R.drawable.record_sound_level3,
                    R.drawable.record_sound_level4,
                    R.drawable.record_sound_level5,
                    R.drawable.record_sound_level6
            };
    /**
     * Replaced on each startPlayback and set to null whenever playback is stopped; a pause keeps
     * it.
     */
    private MsgPlayHelper playHelper = null;
    private MsgPlayHelper.PlayListener playListener = null;
    /**
     * Maps a message id to the view showing its progress; every access here happens inside
     * synchronized(this).
     */
    private HashMap<String, AudioPlayView> playViews = new HashMap<>();


    /**
     * 通用
     */
    private MsgMediaPlayModeHelper playModeHelper;
    private MsgMediaPlayModeHelper.OnSpeakerListener speakerListener;

    private MsgMediaHelper(Context context) {
        this.context = context;
        // The record callbacks are wired once and read the popup fields at call time, so they see
        // views that startRecord inflates later.
        recordHelper = new MsgRecordHelper();
        recordHelper.setRecordListener(new MsgRecordHelper.OnRecordListener() {
            @Override
            public void onRecordPrepared() {
                // Any playing message is stopped first, so it does not keep playing during the
                // recording.
                if (playHelper != null) {
                    playHelper.stop();
                }
                if (tipText != null) {
                    tipText.setText(context.getString(R.string.chat_record_prepare));
                }
                setPopupVisible(true);
                if (recordListener != null) {
                    recordListener.onRecordPrepared();
                }
                MusicUtil.getInstance().onMediaStart(context);
            }

            @Override
            public void onRecordStarted() {
                // The UI text is posted to the handler, while the outside listener is called at
                // once on whatever thread delivered this callback.
                handler.post(() -> {
                    if (tipText != null) {
                        tipText.setText(context.getString(R.string.chat_cancel_record));
                    }
                    if (timeText != null) {
                        timeText.setText(formatRecordTime(0));
                    }
                });
                if (recordListener != null) {
                    recordListener.onRecordStarted();
                }
            }

            @Override
            public void onRecordError() {
                setPopupVisible(false);
                if (recordListener != null) {
                    recordListener.onRecordError();
                }
                MusicUtil.getInstance().onMediaStop(context);

            }

            @Override
            public void onRecordTooShort() {
                // The too-short state shows only if startRecord has built the popup; the button
                // stays disabled for 1500 ms while the tip is visible.
                if (popupWindow != null) {
                    tipIcon.setVisibility(View.VISIBLE);
                    tipIcon.setBackgroundResource(R.drawable.record_tooshort);
                    popupView.setBackgroundResource(R.drawable.record_popview_bg);
                    soundLevelIcon.setVisibility(View.GONE);
                    tipText.setText(context.getString(R.string.chat_record_too_short));
                    recordButton.setEnabled(false);
                    setPopupVisible(true);

                    // new Handler() binds to the looper of the thread delivering this callback;
                    // the catch absorbs failures such as recordButton having been set to null by
                    // release in the meantime.
                    new Handler().postDelayed(
                            () -> {
                                try {
                                    recordButton.setEnabled(true);
                                    setPopupVisible(false);
                                } catch (Exception e) {
                                }
                            },
                            1500);
                }
                if (recordListener != null) {
                    recordListener.onRecordTooShort();
                }
                MusicUtil.getInstance().onMediaStop(context);
            }

            @Override
            public void onRecordCancelled() {
                setPopupVisible(false);
                if (recordButton != null) {
                    recordButton.release();
                }
                if (recordListener != null) {
                    recordListener.onRecordCancelled();
                }
                MusicUtil.getInstance().onMediaStop(context);
            }

            @Override
            public void onDurationChanged(int duration) {
                handler.post(
                        () -> {
                            if (timeText != null) {
                                timeText.setText(formatRecordTime(duration));
                            }
                        });
                if (recordListener != null) {
                    recordListener.onDurationChanged(duration);
                }
            }

            @Override
            public void onVolumeChanged(double volume) {
                // Volume is read as 0 to 100 and mapped onto the six images: 50 gives 6*50/100 = 3
                // (level4), while 100 gives 6 and is clamped to index 5.
                soundLevelIndex = (int) (soundLevelRes.length * volume / 100);
                if (soundLevelIndex >= soundLevelRes.length) {
                    soundLevelIndex = soundLevelRes.length - 1;
                }
                handler.post(
                        () -> {
                            // soundLevelIndex is read when the runnable runs, so a newer volume
                            // may already have replaced it.
                            soundLevelIcon.setImageResource(soundLevelRes[soundLevelIndex]);
                        });
                if (recordListener != null) {
                    recordListener.onVolumeChanged(volume);
                }
            }

            @Override
            public void onRecordFinished(String path, int duration) {
                // Unlike the other record callbacks, the whole finish handling, including the
                // outside listener, runs on the handler thread.
                handler.post(
                        () -> {
                            setPopupVisible(false);
                            if (recordButton != null) {
                                recordButton.release();
                            }

                            if (recordListener != null) {
                                recordListener.onRecordFinished(path, duration);
                            }

                            MusicUtil.getInstance().onMediaStop(context);
                        });
            }
        });

        playModeHelper = new MsgMediaPlayModeHelper(this.context);
        playModeHelper.setOnSpeakerListener(this);
    }

    public static MsgMediaHelper getInstance(Context context) {
        if (instance == null) {
            // Storing the application context means the singleton holds no reference to the
            // calling activity.
            instance = new MsgMediaHelper(context.getApplicationContext());
        }

        return instance;
    }



    /*=============================================
    录音相关
     */

    public void startRecord(String cachePath, RecordButton recordButton, View anchorView) {
        recordHelper.prepareDirectory(cachePath);

        this.recordButton = recordButton;
        this.anchorView = anchorView;

        // The popup is inflated once as a 144dp square and reused by every later recording; only
        // the button and anchor change per call.
        if (popupWindow == null) {
            int size = DensityUtil.dpToPx(context, 144);
            popupView = LayoutInflater.from(context).inflate(R.layout.view_audio_recorder, null);

            tipIcon = (ImageView) popupView.findViewById(R.id.img_record_tip);
            soundLevelIcon = (ImageView) popupView.findViewById(R.id.img_sound_level);
            tipText = (TextView) popupView.findViewById(R.id.text_record_tip);
            timeText = (TextView) popupView.findViewById(R.id.text_time_tick);
            popupWindow = new PopupWindow(popupView, size, size);
        }
    }

    /**
     * Clears the button and anchor references, stops the play-mode helper and forgets every bound
     * play view; the popup and the current player are left as they are.
     */
    public void release() {
        recordButton = null;
        anchorView = null;
        playModeHelper.stop();
        clearPlayViews();
    }

    /**
     * Joins a random leading number from 1 to 10, the minutes, seconds and milliseconds (mmssSSS),
     * and a random trailing digit from 0 to 9. For example, x=3 at 12:34.567 with y=8 gives
     * 312345678. The largest case, 10 then 5959999 then 9, is 1059599999, which still fits in an
     * int.
     */
    public static int generateRecordId(){
        String nowTime = "";
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("mmssSSS", Locale.CHINA);
            nowTime = sdf.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        int x = (int) ((Math.random()*10)+1);
        int y = (int) (Math.random()*10);
        String str1 = String.valueOf(x);
        String str2 = String.valueOf(y);
        String str = str1 + nowTime + str2;
        return Integer.parseInt(str);
    }

    public void setRecordListener(MsgRecordHelper.OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setSpeakerListener(MsgMediaPlayModeHelper.OnSpeakerListener speakerListener) {
        this.speakerListener = speakerListener;
    }

    /**
     * Resets the timer to 0:00 and switches popup and button to the recording look; it relies on
     * startRecord having set recordButton.
     */
    public void showRecordingHint() {
        if (popupWindow != null) {
            if (timeText != null) {
                timeText.setText(formatRecordTime(0));
            }

            popupView.setBackgroundResource(R.drawable.record_popview_bg);
            tipIcon.setBackgroundResource(R.drawable.record_icon);
            soundLevelIcon.setVisibility(View.VISIBLE);
            tipText.setText(context.getString(R.string.chat_cancel_record));

            recordButton.setText(context.getString(R.string.chat_send_record));
            recordButton.setBackgroundResource(R.drawable.rect_e3_round_corner);

        }
    }

    /**
     * Only the button changes here; the popup keeps its current state.
     */
    public void showAddRecordState(){
        if (popupWindow != null){
            recordButton.setText(context.getString(R.string.chat_add_record));
            recordButton.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Switches popup and button to the cancel look and hides the volume meter.
     */
    public void showCancelState() {
        if (popupWindow != null) {
            popupView.setBackgroundResource(R.drawable.record_popview_bg_cancle);
            tipIcon.setBackgroundResource(R.drawable.record_cancel);
            soundLevelIcon.setVisibility(View.GONE);
            tipText.setText(context.getString(R.string.chat_cancel_record_release));

            recordButton.setText(context.getString(R.string.chat_cancel_record_release));
            recordButton.setBackgroundResource(R.drawable.rect_e3_round_corner);
        }
    }

    /**
     * Sets the same views as showRecordingHint but leaves the timer untouched.
     */
    public void showSendHint() {
        if (popupWindow != null) {
            popupView.setBackgroundResource(R.drawable.record_popview_bg);
            tipIcon.setBackgroundResource(R.drawable.record_icon);
            soundLevelIcon.setVisibility(View.VISIBLE);
            tipText.setText(context.getString(R.string.chat_cancel_record));

            recordButton.setText(context.getString(R.string.chat_send_record));
            recordButton.setBackgroundResource(R.drawable.rect_e3_round_corner);
        }
    }

    /**
     * Stops and drops the player, then cancels any recording.
     */
    public void stopAll() {
        if (this.playHelper != null) {
            this.playHelper.stop();
            this.playHelper = null;
        }

        cancelRecording();
    }

    public void startRecording() {
        if (recordHelper != null) {
            this.recordHelper.startRecording();
        }
    }

    /**
     * Drops the recording, while finishRecording is the method that calls stopRecording on the
     * helper and sends it.
     */
    public void cancelRecording() {
        if (recordHelper != null) {
            this.recordHelper.cancelRecording();
        }
    }

    public void updatePlayMode() {
        playModeHelper.updatePlayMode();
    }

    public void finishRecording() {
        if (recordHelper != null) {
            this.recordHelper.stopRecording();
        }
    }

    /**
     * Showing needs the anchorView from startRecord; the isShowing check keeps repeated calls from
     * calling showAtLocation again.
     */
    private void setPopupVisible(boolean visible) {
        if (popupWindow != null) {
            if (visible) {
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /*=============================================
    播放相关
     */


    public void stopPlayback(boolean isStopPlayIgnoreCall) {
        try {
            //停止录音
            cancelRecording();

            //如果当前听筒模式，不要停止其他媒体的播放; 如果设置成停止，强制停掉
            if (isStopPlayIgnoreCall || !isSpeakerOn()) {
                if (playHelper != null) {
                    playHelper.stop();
                    playHelper = null;
                }
            }
        } catch (Exception e) {

        }

    }

    /*处理音频的播放*/
    public void togglePlayback(Message message, boolean continuous) {
        // Tapping the message that is playing stops it. Any other case, including a paused
        // message, builds a new player for it.
        if (playHelper != null && TextUtils.equals(playHelper.getMessageId(), message.getMessageId()) && playHelper.isPlaying()) {
            playHelper.stop();
            playHelper = null;
        } else {
            startPlayback(message, continuous);
        }
    }

    public void pausePlayback() {
        if (playHelper != null && playHelper.isPlaying()) {
            this.playHelper.pause();
        }
    }

    /*处理音频的播放*/
    public void startPlayback(Message message, boolean continuous) {
        // The previous player is stopped first, so only one helper is live at a time.
        if (playHelper != null) {
            playHelper.stop();
            playHelper = null;
        }
        playHelper = new MsgPlayHelper(message, continuous, playModeHelper);
        playHelper.setPlayListener(this);
        playHelper.play();
    }

    public void bindPlayView(String messageId, AudioPlayView playView) {
        synchronized (this) {
            AudioPlayView lastPV = playViews.get(messageId);
            // Binding the same view again changes nothing. A different view replaces the old one,
            // whose progress is reset to 0.
            if (lastPV != playView) {
                if (lastPV != null) {
                    lastPV.setPlayCount(0);
                }
                playViews.put(messageId, playView);
            }
        }
    }

    private void clearPlayViews() {
        synchronized (this) {
            playViews.clear();
        }
    }

    public void setPlayListener(MsgPlayHelper.PlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onPlayStarted(String messageId) {
        synchronized (this) {
            cancelRecording();

            if (playModeHelper != null) {
                playModeHelper.start();
            }

            if (playListener != null) {
                playListener.onPlayStarted(messageId);
            }

            MusicUtil.getInstance().onMediaStart(context);
        }
    }


    @Override
    public void onPlayPaused(String messageId) {
        // Pause, error and completion all reset the bound view to 0 and stop route tracking on the
        // handler thread.
        handler.post(() -> {
            synchronized (this) {
                AudioPlayView playView = playViews.get(messageId);
                if (playView != null) {
                    playView.setPlayCount(0);
                }

                if (playModeHelper != null) {
                    playModeHelper.stop();
                }

                if (playListener != null) {
                    playListener.onPlayPaused(messageId);
                }

                MusicUtil.getInstance().onMediaStop(context);
            }
        });
    }

    @Override
    public void onProgress(String messageId, int progress) {
        handler.post(() -> {
            synchronized (this) {
                AudioPlayView playView = playViews.get(messageId);
                if (playView != null) {
                    playView.setPlayCount(progress);
                }

                if (playListener != null) {
                    playListener.onProgress(messageId, progress);
                }
            }
        });
    }

    @Override
    public void onPlayError(String messageId) {
        handler.post(() -> {
            synchronized (this) {
                AudioPlayView playView = playViews.get(messageId);
                if (playView != null) {
                    playView.setPlayCount(0);
                }

                if (playModeHelper != null) {
                    playModeHelper.stop();
                }

                if (playListener != null) {
                    playListener.onPlayError(messageId);
                }

                MusicUtil.getInstance().onMediaStop(context);
            }
        });
    }

    @Override
    public void onPlayCompleted(String messageId, boolean loop) {
        handler.post(() -> {
            synchronized (this) {
                AudioPlayView playView = playViews.get(messageId);
                if (playView != null) {
                    playView.setPlayCount(0);
                }

                if (playModeHelper != null) {
                    playModeHelper.stop();
                }

                if (playListener != null) {
                    playListener.onPlayCompleted(messageId, loop);
                }

                // onMediaStop is skipped for a looping completion, so MusicUtil is still marked as
                // started.
                if (!loop) {
                    MusicUtil.getInstance().onMediaStop(context);
                }
            }
        });
    }

    @Override
    public void onRouteApplied(boolean newSpeakerOn) {
        if (speakerListener != null) {
            speakerListener.onRouteApplied(newSpeakerOn);
        }
    }

    @Override
    public void onRouteChanged(boolean newSpeakerOn) {
        // A route change pauses current playback before the outside listener hears of it.
        if (playHelper != null && playHelper.isPlaying()) {
            playHelper.pause();
        }

        if (speakerListener != null) {
            speakerListener.onRouteChanged(newSpeakerOn);
        }
    }

    public boolean isSpeakerOn() {
        // Reports whether the play-mode helper holds its wake lock, and false when there is no
        // helper.
        return playModeHelper != null ? playModeHelper.isWakeLockHeld() : false;
    }

    /*=============================================
    通用
     *=============================================  */

    /**
     * 秒数格式化
     */
    private String formatRecordTime(int time) {
        String value;

        // From 50 to 60 seconds the remaining count goes through chat_record_length, so 55 gives
        // "5". Other values use m:ss, so 75 gives 1:15 and 9 gives 0:09.
        if (time >= 50 && time <= 60) {
            int timeRemain = 60 - time;
            value = context.getString(R.string.chat_record_length, "" + timeRemain);
        } else {
            value = (time / 60) + ":" + String.format(Locale.CHINA, "%02d", time % 60);
        }

        return value;
    }
}
