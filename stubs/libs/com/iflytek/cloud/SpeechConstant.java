/*
 * Stand-in for iFlytek MSC's SpeechConstant (no registry serves the SDK): the documented parameter names in use.
 */
package com.iflytek.cloud;

public final class SpeechConstant {
    public static final String RESULT_TYPE = "result_type";
    public static final String ASR_PTT = "asr_ptt";
    public static final String VAD_ENABLE = "vad_enable";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String SAMPLE_RATE = "sample_rate";
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";

    private SpeechConstant() {
    }
}
