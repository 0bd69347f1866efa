package com.evdalix.cordova.plugin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.apache.cordova.media.FileHelper;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plays and records audio. 用于录制和播放录音
 *
 */
public class HNAAudio extends CordovaPlugin {
    public static String TAG = "HNAAudio";
    public static int RECORD_AUDIO = 0;
    public static int WRITE_EXTERNAL_STORAGE =1;
    public static String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private CallbackContext messageChannel;
    private String recordId = "";
    public static final String NOT_FOUNT_ID =  "未找到对应资源，请确认参数是否正确";
    public static final String NOT_PERMISSON=  "没有录音权限";
    public static final String NOT_SUPPORT_FOR_STATUS=  "当前音频状态不支持此操作";
    HashMap<String, HNAAudioPlayer> players; // Audio player object

    /**
     * Constructor.
     */
    public HNAAudio() {
        this.players = new HashMap<String, HNAAudioPlayer>();
    }

    /**
     * Executes the request and returns PluginResult.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Every action that reaches the end of this method is answered with OK and an empty
        // string, so a JavaScript caller cannot tell create, setVolume, pauseAll or stopAll apart
        // by their result.
        PluginResult.Status status = PluginResult.Status.OK;
        String result = "";

        if (action.equals("create")) {//创建音频
            String id = args.getString(0);
            String src = FileHelper.stripFileProtocol(args.getString(1));
            HNAAudioPlayer audio = new HNAAudioPlayer(this, id, src, false);
            // A create with an id already in the map replaces the previous entry under that id.
            players.put(id, audio);
        } else if (action.equals("createFromStream")) {//从数据流创建音频
            String id = args.getString(0);
            String stream = args.getString(1);
            HNAAudioPlayer audio = new HNAAudioPlayer(this, id, stream, true);
            players.put(id, audio);
        } else if (action.equals("startPlayingAudio")) {//播放音频
            result = startPlayingAudio(args.getString(0));
            // Player methods return an empty string on success and a message on failure;
            // TextUtils.isEmpty also treats null as success.
            if (!TextUtils.isEmpty(result)) {
                callbackContext.error(result);
                return true;
            }
        } else if (action.equals("pausePlayingAudio")) {//暂停音频
            result = pausePlayingAudio(args.getString(0));
            if (!TextUtils.isEmpty(result)) {
                callbackContext.error(result);
                return true;
            }
        } else if (action.equals("stopPlayingAudio")) {//停止播放音频
            result = stopPlayingAudio(args.getString(0));

            if (!TextUtils.isEmpty(result)) {
                callbackContext.error(result);
                return true;
            }
        } else if (action.equals("startRecordingAudio")) {//开始录音
            // Only one recording request is pending at a time; a new call overwrites recordId and
            // messageChannel before any permission answer for the previous one arrives.
            recordId = args.getString(0);
            messageChannel = callbackContext;
            promptForRecord(recordId);
            // No result is sent here; promptForRecord or onRequestPermissionResult answers later
            // through messageChannel, so the callback must stay open.
            return true;
        } else if (action.equals("stopRecordingAudio")) {//停止录音
            result = stopRecordingAudio(args.getString(0));
            if (!TextUtils.isEmpty(result)) {
                callbackContext.error(result);
                return true;
            }
        } else if (action.equals("seekToAudio")) {//设置播放位置
            result = seekToAudio(args.getString(0), args.getInt(1));
            if (!TextUtils.isEmpty(result)) {
                callbackContext.error(result);
                return true;
            }
        } else if (action.equals("setVolume")) {//设置声音大小
            try {
                // The volume is parsed from its string form, so both "0.5" and 0.5 from JavaScript
                // work; an unparsable value is ignored and still answered with OK.
                setVolume(args.getString(0), Float.parseFloat(args.getString(1)));
            } catch (NumberFormatException nfe) {
                //no-op
            }
        } else if (action.equals("getCurrentPositionAudio")) {//获取当前播放位置
            float f = getCurrentPositionAudio(args.getString(0));
            PluginResult res = new PluginResult(status, f);
            callbackContext.sendPluginResult(res);
            return true;
        } else if (action.equals("getDurationAudio")) {//获取声音时长
            float f = getDurationAudio(args.getString(0));
            PluginResult res = new PluginResult(status, f);
            callbackContext.sendPluginResult(res);
            return true;
        } else if (action.equals("getAudioStream")) {//返回声音的流
            String s = getAudioStream(args.getString(0));
            PluginResult res = new PluginResult(status, s);
            callbackContext.sendPluginResult(res);
            return true;
        } else if (action.equals("release")) {//释放资源
            boolean b = release(args.getString(0));
            PluginResult res = new PluginResult(status, b);
            callbackContext.sendPluginResult(res);
            return true;
        } else if (action.equals("releaseAll")) {//释放资源
            boolean b = releaseAll();
            PluginResult res = new PluginResult(status, b);
            callbackContext.sendPluginResult(res);
            return true;
        } else if (action.equals("pauseAll")) {//暂停所有音频播放
            pauseAllPlayer(null);
        } else if (action.equals("stopAll")) {//停止所有音频播放和录音
            stopAllPlayer(null, true);
        } else { // Unrecognized action.
            // Returning false lets Cordova report the action as invalid.
            return false;
        }

        callbackContext.sendPluginResult(new PluginResult(status, ""));
        return true;
    }


    /**
     * The request code is ignored; any denial ends the recording attempt, otherwise
     * promptForRecord checks both permissions again and asks for the next missing one.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        try {
            // An empty grantResults, as on a cancelled dialog, contains no denial and so leads
            // back into promptForRecord.
            for (int r : grantResults) {
                if (r == PackageManager.PERMISSION_DENIED) {
                    messageChannel.error(NOT_PERMISSON);
                    return;
                }
            }
            promptForRecord(recordId);
        } catch (Exception e) {
            //no_op
        }
    }

    /**
     * Permissions are asked one at a time: the microphone first, then storage. Each grant
     * re-enters here until both are held and recording starts.
     */
    private void promptForRecord(String id) {
        try {
            if (PermissionHelper.hasPermission(this, permissions[WRITE_EXTERNAL_STORAGE])
                    && PermissionHelper.hasPermission(this, permissions[RECORD_AUDIO])) {
                String result = startRecordingAudio(id);
                if (!TextUtils.isEmpty(result)) {
                    messageChannel.error(result);
                    return;
                }
                messageChannel.sendPluginResult(new PluginResult(PluginResult.Status.OK,""));
            } else if (PermissionHelper.hasPermission(this, permissions[RECORD_AUDIO])) {
                // The constants serve both as indexes into permissions and as request codes, e.g.
                // WRITE_EXTERNAL_STORAGE is 1 for both.
                getWritePermission(WRITE_EXTERNAL_STORAGE);
            } else {
                getMicPermission(RECORD_AUDIO);
            }
        } catch (Exception e) {
            //no_op
        }
    }

    /**
     * Get the write storage permission.
     */
    protected void getWritePermission(int requestCode) {
        PermissionHelper.requestPermission(this, requestCode, permissions[WRITE_EXTERNAL_STORAGE]);
    }


    /**
     * Get the Record permission.
     */
    protected void getMicPermission(int requestCode) {
        PermissionHelper.requestPermission(this, requestCode, permissions[RECORD_AUDIO]);
    }

    /**
     * Stop all audio players and recorders.
     */
    @Override
    public void onDestroy() {
        for (HNAAudioPlayer audio : this.players.values()) {
            audio.destroy(false);
        }
        this.players.clear();
    }

    /**
     * Reset all audio and recorders on navigate.
     */
    @Override
    public void onReset() {
        // Navigation clears every player the same way teardown does, so ids created by the
        // previous page are gone.
        this.onDestroy();
    }

    @Override
    public Object onMessage(String id, Object data) {
        if (id.equals("telephone")) {
            // On a ringing or off-hook call, playing and recording players are acted on, while
            // paused ones stay paused because stopPause is false.
            if ("ringing".equals(data) || "offhook".equals(data)) {
                for (HNAAudioPlayer player : this.players.values()) {
                    stopOnePlayer(player, false);
                }
            }
        }
        return null;
    }

    /**
     * acceptPlayer is skipped so the player about to start is not affected. stopPause decides
     * whether paused players are also sent to stopPlaying().
     */
    private void stopAllPlayer(HNAAudioPlayer acceptPlayer, boolean stopPause) {
        if (players == null || players.size() <= 0) {
            return;
        }
        for (Map.Entry<String, HNAAudioPlayer> entry : players.entrySet()) {
            if (acceptPlayer != null && entry.getValue() == acceptPlayer) {
                continue;
            }
            stopOnePlayer(entry.getValue(), stopPause);
        }
    }

    private void stopOnePlayer(HNAAudioPlayer player, boolean stopPause) {
        // Players in any other state, such as stopped or not yet started, are left untouched.
        if ((player.getState() == HNAAudioPlayer.STATE.MEDIA_PLAY_RUNNING.intValue())
                || (player.getState() == HNAAudioPlayer.STATE.MEDIA_PLAY_STARTING.intValue())
                || (stopPause && player.getState() == HNAAudioPlayer.STATE.MEDIA_PLAY_PAUSED.intValue())) {
            player.stopPlaying();
        } else if ((player.getState() == HNAAudioPlayer.STATE.MEDIA_RECORD_RUNNING.intValue())
                || (player.getState() == HNAAudioPlayer.STATE.MEDIA_RECORD_STARTING.intValue())) {
            player.stopRecording();
        }
    }

    private void pauseAllPlayer(HNAAudioPlayer acceptPlayer) {
        if (players == null || players.size() <= 0) {
            return;
        }
        for (Map.Entry<String, HNAAudioPlayer> entry : players.entrySet()) {
            if (acceptPlayer != null && entry.getValue() == acceptPlayer) {
                continue;
            }
            pauseOnePlayer(entry.getValue());
        }
    }

    private void pauseOnePlayer(HNAAudioPlayer player) {
        if ((player.getState() == HNAAudioPlayer.STATE.MEDIA_PLAY_RUNNING.intValue())
                || (player.getState() == HNAAudioPlayer.STATE.MEDIA_PLAY_STARTING.intValue())) {
            player.pausePlaying();
        } else if ((player.getState() == HNAAudioPlayer.STATE.MEDIA_RECORD_RUNNING.intValue())
                || (player.getState() == HNAAudioPlayer.STATE.MEDIA_RECORD_STARTING.intValue())) {
            player.stopRecording();
        }
    }

    /**
     * Release the audio object.
     *
     * @param id The id of the audio.
     * @return boolean 是否成功 Success indicator
     */
    private boolean release(String id) {
        if (!players.containsKey(id)) {
            return false;
        }
        HNAAudioPlayer audio = players.get(id);
        // The entry is removed before destroy(false) runs, so the id is gone from the map even if that
        // call fails.
        players.remove(id);
        audio.destroy(false);
        return true;
    }

    /**
     * 释放所有
     *
     * @return boolean 是否成功 Success indicator
     */
    private boolean releaseAll() {
        // Releasing an empty map still counts as success; this method never returns false.
        if (players == null || players.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, HNAAudioPlayer> entry : this.players.entrySet()) {
            entry.getValue().destroy(false);
        }
        players.clear();
        return true;
    }

    /**
     * Start recording the specified audio file.
     *
     * @param id The id of the audio player
     * @return error msg
     */
    public String startRecordingAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (null != player) {
            // All other players are handled with stopPause false first, so paused players keep
            // their state while this one records.
            stopAllPlayer(player, false);
            return player.startRecording();
        } else {// error
            return NOT_FOUNT_ID;
        }
    }

    /**
     * Stop recording and save to the file specified when recording started.
     *
     * @param id The id of the audio player
     * @return error msg
     */
    public String stopRecordingAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (null != player) {
            return player.stopRecording();
        } else {// error
            return NOT_FOUNT_ID;
        }
    }

    /**
     * Start or resume playing audio file.
     *
     * @param id The id of the audio player
     * @return error msg
     */
    public String startPlayingAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (null != player) {
            // Starting one player acts on every other running or starting player, so at most one
            // of them plays at a time.
            stopAllPlayer(player, false);
            return player.startPlaying();
        }
        return NOT_FOUNT_ID;
    }

    /**
     * Seek or jump to a new time in the track.
     *
     * @param id          The id of the audio player
     * @param milliseconds The new position
     * @return error msg
     */
    public String seekToAudio(String id, int milliseconds) {
        HNAAudioPlayer player = players.get(id);
        if (player != null) {
            player.seekToPlaying(milliseconds);
            return "";
        }
        return NOT_FOUNT_ID;
    }

    /**
     * Pause playing.
     *
     * @param id The id of the audio player
     * @return error msg
     */
    public String pausePlayingAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (player != null) {
            return player.pausePlaying();
        }
        return NOT_FOUNT_ID;
    }

    /**
     * Stop playing the audio file.
     *
     * @param id The id of the audio player
     * @return error msg
     */
    public String stopPlayingAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (null != player) {
            return player.stopPlaying();
        }
        return NOT_FOUNT_ID;
    }

    /**
     * Get current position of playback.
     *
     * @param id The id of the audio player
     * @return  必须是Float类型
     */
    public float getCurrentPositionAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (player != null) {
            // Only this value is divided by 1000, e.g. 2500 from getCurrentPosition() becomes 2.5; the value from
            // getDuration() in getDurationAudio is passed through unchanged.
            return (float) player.getCurrentPosition()/1000;
        }
        // An unknown id yields -1 through a normal OK result instead of an error callback;
        // getDurationAudio does the same.
        return -1;
    }

    /**
     * Get the duration of the audio file.  必须是Float类型
     *
     * @param id        The id of the audio player
     */
    public float getDurationAudio(String id) {
        HNAAudioPlayer player = players.get(id);
        if (player != null) {
            return (float) player.getDuration();
        }
        return -1;
    }

    /**
     * Get the stream of a audio file after recorded.
     *
     * @param id The id of the audio player
     * @return String A stream
     */
    public String getAudioStream(String id) {
        HNAAudioPlayer player = players.get(id);
        if (player != null) {
            return player.getAudioStream();
        }
        // An unknown id yields an empty string, not an error.
        return "";
    }

    /**
     * Set the audio device to be used for playback.
     *
     * @param output 1=earpiece, 2=speaker
     */
    @SuppressWarnings("deprecation")
    public void setAudioOutputDevice(int output) {
        AudioManager audiMgr = (AudioManager) this.cordova.getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Values other than 1 and 2 change nothing and only print a message.
        if (output == 2) {
            audiMgr.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_SPEAKER, AudioManager.ROUTE_ALL);
        } else if (output == 1) {
            audiMgr.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
        } else {
            System.out.println("HNAAudio.setAudioOutputDevice() Error: Unknown output device.");
        }
    }

    /**
     * Get the audio device to be used for playback.
     *
     * @return 1=earpiece, 2=speaker
     */
    @SuppressWarnings("deprecation")
    public int getAudioOutputDevice() {
        AudioManager audiMgr = (AudioManager) this.cordova.getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audiMgr.getRouting(AudioManager.MODE_NORMAL) == AudioManager.ROUTE_EARPIECE) {
            return 1;
        } else if (audiMgr.getRouting(AudioManager.MODE_NORMAL) == AudioManager.ROUTE_SPEAKER) {
            return 2;
        } else {
            // Any routing other than earpiece or speaker is reported as -1.
            return -1;
        }
    }

    /**
     * set the volume for an audio device
     *
     * @param id        The id of the audio player
     * @param volume  0.0-1.0
     */
    public void setVolume(String id, float volume) {
        HNAAudioPlayer player = this.players.get(id);
        if (player != null) {
            player.setVolume(volume);
        } else {
            System.out.println("HNAAudio.setVolume() Error: Unknown Audio Player " + id);
        }
    }
}
