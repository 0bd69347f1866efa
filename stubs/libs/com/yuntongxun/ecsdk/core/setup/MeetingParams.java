/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the settings of
 * a new meeting as the SDK hands them to its meeting service.
 */
package com.yuntongxun.ecsdk.core.setup;

import com.yuntongxun.ecsdk.ECMeetingManager.ECCreateMeetingParams;

public final class MeetingParams {

    private final ECCreateMeetingParams params;
    private ECCreateMeetingParams.ToneMode toneMode;

    private MeetingParams(ECCreateMeetingParams params) {
        this.params = params;
        this.toneMode = params.getToneMode();
    }

    public static MeetingParams from(ECCreateMeetingParams params) {
        return new MeetingParams(params);
    }

    public ECCreateMeetingParams.ToneMode getToneMode() {
        return toneMode;
    }

    public void setToneMode(ECCreateMeetingParams.ToneMode toneMode) {
        this.toneMode = toneMode;
    }

    public String getMeetingTitle() {
        return params.getMeetingName();
    }

    public String getPassword() {
        return params.getMeetingPwd();
    }

    public String getFounder() {
        return params.getFounder();
    }

    public String getNotice() {
        return params.getNotice();
    }

    public String getRate() {
        return params.getRate();
    }

    public String getKeywords() {
        return params.getKeywords();
    }

    public String getBillInfoId() {
        return params.getBillInfoId();
    }

    public boolean isAutoJoin() {
        return params.isAutoJoin();
    }

    public boolean getAutoClose() {
        return params.isAutoClose();
    }

    public boolean getAutoDelete() {
        return params.isAutoDelete();
    }

    public ECCreateMeetingParams.VoiceMode getVoiceMode() {
        return params.getVoiceMode();
    }
}
