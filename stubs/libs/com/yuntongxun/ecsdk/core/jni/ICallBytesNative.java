/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the part of
 * the SDK's native media library that hands out a call's raw audio and video. The media itself is
 * not part of the stand-in, so it only keeps what was switched on.
 */
package com.yuntongxun.ecsdk.core.jni;

public final class ICallBytesNative {

    /** Where blocks of raw media go. */
    public interface Sink {
        void onAudioData(String callId, byte[] data);

        void onVideoData(String callId, byte[] data);
    }

    private static volatile Sink sink;
    private static volatile boolean captureAudio;
    private static volatile boolean captureVideo;
    private static volatile boolean processAudio;
    private static volatile boolean processVideo;

    private ICallBytesNative() {
    }

    public static void setSink(Sink value) {
        sink = value;
    }

    public static int setCaptureDataCallbackEnabled(boolean audio, boolean video) {
        captureAudio = audio;
        captureVideo = video;
        return 0;
    }

    public static int setProcessDataEnabled(boolean audio, boolean video) {
        processAudio = audio;
        processVideo = video;
        return 0;
    }

    public static boolean isCaptureEnabled(boolean video) {
        return video ? captureVideo : captureAudio;
    }

    public static boolean isProcessEnabled(boolean video) {
        return video ? processVideo : processAudio;
    }
}
