/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the meeting
 * service MeetingManagerImpl drives (IMeetingService), carried out by MeetingCallService. Before a
 * join it tells the media engine that the number is a meeting's, so that the join's call enters
 * the meeting's room.
 */
package com.yuntongxun.ecsdk.core.call;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.jni.IMeetingNativeInterface;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.core.voip.IMeetingService;
import com.yuntongxun.ecsdk.core.voip.MeetingCallback;
import com.yuntongxun.ecsdk.core.voip.MeetingEventListener;

public final class MeetingServiceImpl extends IMeetingService.Stub {

    private final MeetingCallService service;
    private MeetingCallback remoteCallback;

    public MeetingServiceImpl(MeetingCallService service) {
        this.service = service;
    }

    private static ECMeetingType type(String name) {
        return ECMeetingType.valueOf(name);
    }

    @Override
    public void setRemoteCallback(MeetingCallback callback) {
        remoteCallback = callback;
        service.setRemoteCallback(callback);
    }

    @Override
    public void removeRemoteCallback(MeetingCallback callback) {
        if (remoteCallback == callback) {
            remoteCallback = null;
            service.setRemoteCallback(null);
        }
    }

    @Override
    public void setUiCallback(MeetingEventListener listener) {
        service.setUiCallback(listener);
    }

    @Override
    public String createMultiMeeting(MeetingParams params, String meetingType) {
        return service.createMultiMeeting(params, type(meetingType));
    }

    @Override
    public String createInterphoneMeeting(String[] members, int toneMode) {
        return service.createInterphoneMeeting(members, toneMode);
    }

    @Override
    public String joinMeeting(String meetingNo, String password, String meetingType) {
        IMeetingNativeInterface.expectMeeting(meetingNo);
        return service.joinMeeting(meetingNo, password, type(meetingType));
    }

    @Override
    public boolean exitMeeting(String meetingType) {
        return service.exitMeeting(type(meetingType));
    }

    @Override
    public String queryMultiMediaMeetings(String keywords, String meetingType, int page, int pageSize, boolean asc) {
        return service.queryMultiMediaMeetings(keywords, type(meetingType), pageSize, page, asc);
    }

    @Override
    public String queryMeetingMembers(String meetingNo, String meetingType) {
        return service.queryMeetingMembers(meetingNo, type(meetingType));
    }

    @Override
    public String inviteMembers(String meetingNo, String[] members, boolean voice) {
        return MeetingCallService.inviteMembers(meetingNo, members, voice);
    }

    @Override
    public String inviteMembersWithAuth(String meetingNo, String[] members, boolean voice, String option, String data, String extra) {
        return MeetingCallService.inviteMembersWithAuth(meetingNo, members, voice, option, data, extra);
    }

    @Override
    public String inviteMembersWithOptions(String meetingNo, String[] members, boolean voice, boolean video, boolean audio,
                                           String option, String data, String extra) {
        return MeetingCallService.inviteMembersWithOptions(meetingNo, members, voice, video, audio, option, data, extra);
    }

    @Override
    public String deleteMember(String meetingType, String meetingNo, String member, boolean voice) {
        return service.deleteMember(meetingNo, type(meetingType), member, voice);
    }

    @Override
    public String dismissMeeting(String meetingType, String meetingNo) {
        return service.dismissMeeting(meetingNo, type(meetingType));
    }

    @Override
    public String setMemberSpeakListen(String member, int listenType, String meetingNo, int meetingTypeCode, boolean voip) {
        return MeetingCallService.setMemberSpeakListen(member, listenType, meetingNo, meetingTypeCode, voip);
    }

    @Override
    public String obtainVideo(boolean publish, String meetingNo) {
        return MeetingCallService.obtainVideo(publish, meetingNo);
    }

    @Override
    public String controlInterphoneMic(boolean open, String meetingNo) {
        return service.controlInterphoneMic(open, meetingNo);
    }

    @Override
    public int requestMemberVideo(String meetingNo, String password, String member, String ip, int port) {
        return MeetingCallService.requestMemberVideo(meetingNo, password, member, ip, port);
    }

    @Override
    public int requestMemberVideoWithAuth(String meetingNo, String password, String member, String ip, int port,
                                          String authorization, String licenseId) {
        return MeetingCallService.requestMemberVideoWithAuth(meetingNo, password, member, ip, port, authorization, licenseId);
    }

    @Override
    public int requestVideoFrame(String meetingNo, String password, String member, String ip, int port,
                                 String authorization, String licenseId) {
        return MeetingCallService.requestVideoFrame(meetingNo, password, member, ip, port, authorization, licenseId);
    }

    @Override
    public int cancelMemberVideo(String meetingNo, String password, String member) {
        return service.cancelMemberVideo(meetingNo, password, member, "", 0);
    }
}
