/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the call
 * settings and media API (ECDevice.getECVoIPSetupManager), implemented by the SDK's own
 * core.call.VoIPCallManagerImpl.
 */
package com.yuntongxun.ecsdk;

import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

public interface ECVoIPSetupManager {

    enum Rotate {
        ROTATE_AUTO, ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    enum AudioType {
        AUDIO_AGC, AUDIO_EC, AUDIO_NS
    }

    enum AudioMode {
        DEFAULT, CONFERENCE, AGGRESSIVE
    }

    enum Codec {
        OPUS, PCMU, PCMA, G729, H264, VP8
    }

    enum SrtpMode {
        AES_CM_128_HMAC_SHA1_80, AES_CM_128_HMAC_SHA1_32
    }

    String getCurrentCall();

    String queryCall();

    int setMute(boolean mute);

    boolean getMuteStatus();

    int enableLoudSpeaker(boolean enable);

    boolean getLoudSpeakerStatus();

    CameraInfo[] getCameraInfos();

    void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean preview);

    void selectCamera(int cameraIndex, int capabilityIndex, int fps, Rotate rotate, boolean preview, float scale);

    void setNeedCapture(boolean capture);

    void setCaptureView(SurfaceView view);

    void setCaptureView(TextureView view);

    void setRemoteView(SurfaceView view);

    void setRemoteView(String callId, ECOpenGlView view);

    void setConferenceView(String callId, ECOpenGlView view);

    void setVideoView(SurfaceView captureView);

    void setVideoView(SurfaceView remoteView, SurfaceView captureView);

    void setVideoView(SurfaceView remoteView, SurfaceView captureView, SurfaceView remoteShareView);

    void setNewVideoView(SurfaceView remoteView, TextureView captureView);

    void setGlDisplayWindow(ECOpenGlView captureView, ECOpenGlView remoteView);

    void setGlDisplayWindow(ECOpenGlView captureView, ECOpenGlView remoteView, ECOpenGlView conferenceView, ECOpenGlView shareView);

    void setShowRemoteView(boolean show);

    void controlRemoteVideoEnable(boolean enable);

    void changeDestRect(String callId, Rect rect);

    void setVideoBitRates(int bitRates);

    void setVideoType(ECVoIPCallManager.VideoType type);

    int setBeautyFilter(boolean enable);

    int setRequestKeyFrameMode(int mode);

    int getLocalVideoSnapshot(String callId, String path);

    int getRemoteVideoSnapshot(String callId, String path);

    NetworkStatistic getNetworkStatistic(String callId);

    CallStatisticsInfo getCallStatistics(String callId, boolean receive);

    String getStatsReports();

    int getStreamType();

    void setAudioCodecPacsizeScale(float scale);

    int setAudioMicrophoneGain(String name, float gain);

    int setPlayoutGain(String name, float gain);

    boolean getAudioConfig(AudioType type);

    AudioMode getAudioConfigMode(AudioType type);

    int setAudioConfigEnabled(AudioType type, boolean enabled, AudioMode mode);

    void setCodecEnabled(Codec codec, boolean enabled);

    boolean getCodecEnabled(Codec codec);

    void setSrtpEnable(int send, int receive);

    int setSrtpEnabled(boolean enable, SrtpMode mode, int cryptoSuite, String key);

    void setNatTraversal(boolean enable);

    int setMagicSound(String callId, boolean enabled, int from, int to);

    int setEasyMagicSound(String callId, boolean enabled, int magicNo);

    void setIncomingCallRingSilent();

    void setOutGoingRingUrl(boolean inAssets, String url);

    void setInComingRingUrl(boolean inAssets, String url);

    void setBusyRingTone(boolean inAssets, String url);

    void setHangUpRingUrl(boolean inAssets, String url);

    void setDisconnectSoundEnabled(boolean enabled);

    void setIncomingSoundEnabled(boolean enabled);

    void setOutgoingSoundEnabled(boolean enabled);

    boolean isDisconnectSoundEnabled();

    boolean isIncomingSoundEnabled();

    boolean isOutgoingSoundEnabled();

    void setVoIPCallUserInfo(VoIPCallUserInfo info);

    void stopIncomingMedia();

    int startRecordMicrophone(String path);

    int stopRecordMicrophone();

    int startRecordPlayout(String path, String name);

    int stopRecordPlayout(String path);

    int startRecordSendVoice(String path);

    int stopRecordSendVoice();
}
