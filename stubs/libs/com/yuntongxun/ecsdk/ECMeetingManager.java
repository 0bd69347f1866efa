/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the meeting
 * API (ECDevice.getECMeetingManager), implemented by the SDK's own core.call.meeting.MeetingManagerImpl.
 * Listeners are called on the main thread; error code 200 is success.
 */
package com.yuntongxun.ecsdk;

import android.view.View;

import com.yuntongxun.ecsdk.core.UiListener;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingPageMatch;

import java.util.List;

/**
 * Declares the meeting calls and their result listeners; each listener here extends UiListener and
 * gets an ECError with its result. ECCreateMeetingParams is a mutable holder whose defaults are
 * autoJoin, autoClose and autoDelete true, voiceMode CLOSE and toneMode null until set.
 */
public interface ECMeetingManager {

    /** The order gives the meeting server's type codes (ordinal + 1; shared meetings 6). */
    enum ECMeetingType {
        MEETING_MULTI_VOICE, MEETING_MULTI_VIDEO, MEETING_INTERCOM, MEETING_SHARED
    }

    /** What a member may do: the order gives the server's codes (ordinal + 1). */
    enum ECSpeakListenType {
        SPEAK_LISTEN, SPEAK_ONLY, LISTEN_ONLY, NONE
    }

    /** The settings of a new meeting. */
    class ECCreateMeetingParams {

        public enum ToneMode {
            ONLY_BACKGROUND, ALL, NONE
        }

        public enum ToneModeInterPhone {
            PROMPT, SILENT
        }

        /** How the meeting ends when its creator leaves. */
        public enum VoiceMode {
            KEEP, CLOSE
        }

        private String meetingName;
        private String meetingPwd;
        private String founder;
        private String notice;
        private String rate;
        private String keywords;
        private String billInfoId;
        private boolean autoJoin = true;
        private boolean autoClose = true;
        private boolean autoDelete = true;
        private ToneMode toneMode;
        private VoiceMode voiceMode = VoiceMode.CLOSE;

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getMeetingPwd() {
            return meetingPwd;
        }

        public void setMeetingPwd(String meetingPwd) {
            this.meetingPwd = meetingPwd;
        }

        public String getFounder() {
            return founder;
        }

        public void setFounder(String founder) {
            this.founder = founder;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getBillInfoId() {
            return billInfoId;
        }

        public void setBillInfoId(String billInfoId) {
            this.billInfoId = billInfoId;
        }

        public boolean isAutoJoin() {
            return autoJoin;
        }

        public void setAutoJoin(boolean autoJoin) {
            this.autoJoin = autoJoin;
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        public boolean isAutoDelete() {
            return autoDelete;
        }

        public void setAutoDelete(boolean autoDelete) {
            this.autoDelete = autoDelete;
        }

        public ToneMode getToneMode() {
            return toneMode;
        }

        public void setToneMode(ToneMode toneMode) {
            this.toneMode = toneMode;
        }

        public VoiceMode getVoiceMode() {
            return voiceMode;
        }

        public void setVoiceMode(VoiceMode voiceMode) {
            this.voiceMode = voiceMode;
        }
    }

    interface OnListAllMeetingsListener<T extends ECMeeting> extends UiListener {
        void onListAllMeetings(ECError error, List<T> meetings);
    }

    interface OnListPageMeetingsListener<T extends ECMeeting> extends UiListener {
        void onListAllMeetings(ECError error, List<T> meetings, ECMeetingPageMatch page);
    }

    interface OnQueryMeetingMembersListener<T extends ECMeetingMember> extends UiListener {
        void onQueryMeetingMembers(ECError error, List<T> members);
    }

    interface OnCreateOrJoinMeetingListener extends UiListener {
        void onCreateOrJoinMeeting(ECError error, String meetingNo);
    }

    interface OnInviteMembersJoinToMeetingListener extends UiListener {
        void onInviteMembersJoinToMeeting(ECError error, String meetingNo);
    }

    interface OnRemoveMemberFromMeetingListener extends UiListener {
        void onRemoveMemberFromMeeting(ECError error, String member);
    }

    interface OnDeleteMeetingListener extends UiListener {
        void onMeetingDismiss(ECError error, String meetingNo);
    }

    interface OnSelfVideoFrameChangedListener extends UiListener {
        void onSelfVideoFrameChanged(boolean publish, ECError error);
    }

    interface OnMemberVideoFrameChangedListener extends UiListener {
        void onMemberVideoFrameChanged(boolean request, ECError error, String meetingNo, String member);
    }

    interface OnControlMicInInterPhoneListener extends UiListener {
        void onControlMicState(ECError error, String member);
    }

    interface OnReleaseMicInInterPhoneListener extends UiListener {
        void onReleaseMicState(ECError error);
    }

    interface OnSetMemberSpeakListenListener extends UiListener {
        void onSetMemberSpeakListenResult(ECError error, String meetingNo);
    }

    void setOnMeetingListener(OnMeetingListener listener);

    void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType type, OnCreateOrJoinMeetingListener listener);

    void createInterPhoneMeeting(String[] members, OnCreateOrJoinMeetingListener listener);

    void createInterPhoneMeeting(String[] members, ECCreateMeetingParams.ToneModeInterPhone mode, OnCreateOrJoinMeetingListener listener);

    void joinMeetingByType(String meetingNo, String password, ECMeetingType type, OnCreateOrJoinMeetingListener listener);

    boolean exitMeeting(ECMeetingType type);

    void listAllMultiMeetingsByType(String keywords, ECMeetingType type, OnListAllMeetingsListener<? extends ECMeeting> listener);

    void listPageMultiMeetingsByType(String keywords, ECMeetingType type, ECMeetingPageMatch page, OnListPageMeetingsListener<? extends ECMeeting> listener);

    void queryMeetingMembersByType(String meetingNo, ECMeetingType type, OnQueryMeetingMembersListener<? extends ECMeetingMember> listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean voiceInvitation, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean voiceInvitation, String option, String data, String extra, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean voiceInvitation, boolean video, boolean audio, String option, String data, String extra, OnInviteMembersJoinToMeetingListener listener);

    void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members, boolean voiceInvitation, OnInviteMembersJoinToMeetingListener listener);

    void removeMemberFromMultiMeetingByType(ECMeetingType type, String meetingNo, String member, boolean voip, OnRemoveMemberFromMeetingListener listener);

    void deleteMultiMeetingByType(ECMeetingType type, String meetingNo, OnDeleteMeetingListener listener);

    void setMemberSpeakListen(ECVoipAccount member, ECSpeakListenType type, String meetingNo, ECMeetingType meetingType, OnSetMemberSpeakListenListener listener);

    void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener);

    int requestMemberVideoInVideoMeeting(String meetingNo, String password, String member, View view, String ip, int port, OnMemberVideoFrameChangedListener listener);

    int requestMemberVideoInVideoMeeting(String meetingNo, String password, String member, View view, String ip, int port, String authorization, String licenseId, OnMemberVideoFrameChangedListener listener);

    int cancelRequestMemberVideoInVideoMeeting(String meetingNo, String password, String member, OnMemberVideoFrameChangedListener listener);

    int resetVideoMeetingWindow(String member, View view);

    void controlMicInInterPhoneMeeting(String meetingNo, OnControlMicInInterPhoneListener listener);

    void releaseMicInInterPhoneMeeting(String meetingNo, OnReleaseMicInInterPhoneListener listener);
}
