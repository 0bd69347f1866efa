/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the call
 * settings service VoIPCallManagerImpl drives (IVoIPSetupService, whose methods carry generic
 * names; each is noted with the call manager method it serves). Audio routing goes through the
 * device's AudioManager, rings through the call service's RingPlayer; codec, encryption and bit-
 * rate settings are kept; what needs the call's media (snapshots, voice effects, three-party
 * calls, commands to the media server) answers that it is not available.
 */
package com.yuntongxun.ecsdk.core.call;

import android.media.AudioManager;
import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.call.cache.CallCacheManager;
import com.yuntongxun.ecsdk.core.network.AppHolder;
import com.yuntongxun.ecsdk.core.ring.RingPlayer;
import com.yuntongxun.ecsdk.core.voip.IVoIPSetupService;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.Map;

public final class VoIPSetupServiceImpl extends IVoIPSetupService.Stub {

    private final CallService callService;
    private final Map<String, Boolean> codecs = new HashMap<>();
    private final Map<String, String> audioConfig = new HashMap<>();
    private final Map<String, Float> gains = new HashMap<>();
    private String srtp;
    private int[] srtpFlags = new int[2];
    private int videoBitRates;
    private boolean natTraversal;
    private float packetScale = 1f;
    private boolean hasRemoteView;

    public VoIPSetupServiceImpl(CallService callService) {
        this.callService = callService;
    }

    private static AudioManager audio() {
        return AppHolder.getInstance().audioManager;
    }

    private static RingPlayer ring() {
        return AppHolder.getRingPlayer();
    }

    /** setRingUrl: a ring of an event (InComing, OutGoing, Disconnect, Ring_silent). */
    @Override
    public void applyConfig(boolean enabled, String event, String uri) {
        if (ring() != null) {
            ring().setRingForEvent(enabled, event, uri);
        }
    }

    /** setHangUpRingUrl. */
    @Override
    public void removeConfig(boolean enabled, String event, String uri) {
        applyConfig(enabled, event, uri);
    }

    /** setCodecEnabled. */
    @Override
    public synchronized void setBoolParam(String codec, boolean enabled) {
        codecs.put(codec, enabled);
    }

    /** getCodecEnabled: a codec is on until it is switched off. */
    @Override
    public synchronized boolean hasFeature(String codec) {
        Boolean enabled = codecs.get(codec);
        return enabled == null || enabled;
    }

    /** setAudioMicrophoneGain. */
    @Override
    public synchronized int setFloatParam(String name, float gain) {
        gains.put("mic:" + name, gain);
        return 0;
    }

    /** setPlayoutGain. */
    @Override
    public synchronized int adjustFloatParam(String name, float gain) {
        gains.put("playout:" + name, gain);
        return 0;
    }

    /** getLocalVideoSnapshot: needs the call's video. */
    @Override
    public int setStringParam(String callId, String path) {
        return -1;
    }

    /** getRemoteVideoSnapshot: needs the call's video. */
    @Override
    public int checkStringParam(String callId, String path) {
        return -1;
    }

    /** startRecordPlayout. */
    @Override
    public int releaseKeyPair(String directory, String name) {
        return CallService.startRecordPlayout(directory, name);
    }

    /** stopRecordPlayout. */
    @Override
    public int getCodeByKey(String name) {
        return CallService.stopRecordPlayout(name);
    }

    /** startRecordSendVoice. */
    @Override
    public int getIntByKey(String path) {
        return CallService.startRecordSendVoice(path);
    }

    /** stopRecordSendVoice. */
    @Override
    public int getCount() {
        return CallService.stopRecordSendVoice();
    }

    /** startRecordMicrophone. */
    @Override
    public int releaseKey(String path) {
        return CallService.startRecordMicrophone(path);
    }

    /** stopRecordMicrophone. */
    @Override
    public int getMode() {
        return CallService.stopRecordMicrophone();
    }

    /** setMagicSound: a voice effect needs the call's audio. */
    @Override
    public int setFlaggedParams(String callId, boolean enabled, int from, int to) {
        return -1;
    }

    /** setEasyMagicSound: a voice effect needs the call's audio. */
    @Override
    public int setFlaggedParam(String callId, boolean enabled, int magicNo) {
        return -1;
    }

    /** setAudioConfigEnabled: the mode of an audio treatment, or null when it is off. */
    @Override
    public synchronized int setFlaggedStringParam(String type, boolean enabled, String mode) {
        if (enabled) {
            audioConfig.put(type, mode);
        } else {
            audioConfig.remove(type);
        }
        return 0;
    }

    /** getAudioConfig. */
    @Override
    public synchronized boolean isSupported(String type) {
        return audioConfig.containsKey(type);
    }

    /** getAudioConfigMode. */
    @Override
    public synchronized String getFeatureValue(String type) {
        return audioConfig.get(type);
    }

    /** inviteJoinThreePartConf: the media server's three-party call is not available. */
    @Override
    public String queryWithArgs(String callId, String number, String confId) {
        return CallResult.build(170013);
    }

    /** sendCmdToRest: commands to the media server are not available. */
    @Override
    public String queryByCode(int requestId, String destination, String message) {
        return CallResult.build(170013);
    }

    /** setVideoView: whether a remote view is set. */
    @Override
    public synchronized String getStatusString(boolean remoteView, boolean openGl) {
        hasRemoteView = remoteView;
        return "";
    }

    /** enableLoudSpeaker. */
    @Override
    public int setSwitch(boolean on) {
        if (audio() == null) {
            return -1;
        }
        audio().setSpeakerphoneOn(on);
        return 0;
    }

    /** getLoudSpeakerStatus. */
    @Override
    public boolean isRunning() {
        return audio() != null && audio().isSpeakerphoneOn();
    }

    /** setMute. */
    @Override
    public int setAudioEnabled(boolean mute) {
        MediaHelper.setInputEnabled(!mute);
        return 0;
    }

    /** getMuteStatus. */
    @Override
    public boolean isInitialized() {
        return !MediaHelper.isInputEnabled();
    }

    /** setSrtpEnabled. */
    @Override
    public synchronized int setConfig(boolean enabled, String mode, int cryptoSuite, String key) {
        srtp = enabled ? mode + ":" + cryptoSuite : null;
        return 0;
    }

    /** setSrtpEnable. */
    @Override
    public synchronized void setSize(int send, int receive) {
        srtpFlags = new int[]{send, receive};
    }

    /** setAudioCodecPacsizeScale. */
    @Override
    public synchronized void setVolume(float scale) {
        packetScale = scale;
    }

    /** setVideoBitRates. */
    @Override
    public synchronized void setMode(int bitRates) {
        videoBitRates = bitRates;
    }

    /** setNatTraversal. */
    @Override
    public synchronized void setVideoEnabled(boolean enabled) {
        natTraversal = enabled;
    }

    /** selectCamera. */
    @Override
    public void startSession(int cameraIndex, int capabilityIndex, int fps, String rotate, boolean preview, float scale) {
        CallService.selectCamera(cameraIndex, capabilityIndex, fps, ECVoIPSetupManager.Rotate.valueOf(rotate), preview, scale);
    }

    /** setVoIPCallUserInfo. */
    @Override
    public void setCallUserInfo(VoIPCallUserInfo info) {
        CallService.setUserInfo(info);
    }

    /** getStatsReports: the running call and how long it has lasted. */
    @Override
    public String getState() {
        try {
            return new JSONObject().put("callId", callService.getCurrentCallId())
                    .put("durationMillis", CallCacheManager.getCallDuration()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** queryCall: whom the running call is with. */
    @Override
    public String getName() {
        return callService.getRemoteUser();
    }

    /** getCurrentCall. */
    @Override
    public String getTag() {
        return callService.getCurrentCallId();
    }

    /** getCallType. */
    @Override
    public String getValueByKey(String callId) {
        ECVoIPCallManager.CallType type = callService.getCallType();
        return type == null ? null : type.name();
    }

    /** getStreamType: calls use the voice-call stream. */
    @Override
    public int getLevel() {
        return AudioManager.STREAM_VOICE_CALL;
    }

    /** stopIncomingMedia: stops the ring. */
    @Override
    public void stop() {
        callService.stopRinging();
    }

    @Override
    public CameraInfo[] getCameraInfos() {
        return CallService.getCameraInfo();
    }

    /** The running call's duration; the media's byte counts are not part of the stand-in. */
    @Override
    public NetworkStatistic getNetworkStatistic(String callId) {
        if (callId == null || !callId.equals(callService.getCurrentCallId())) {
            return null;
        }
        return new NetworkStatistic(CallCacheManager.getCallDuration() / 1000, 0, 0);
    }

    /** The media's quality figures are not part of the stand-in. */
    @Override
    public CallStatisticsInfo getCallStatistics(String callId, boolean receive) {
        return null;
    }
}
