/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the SDK's
 * call and meeting services of one initialised SDK, built when first asked for: VoipCallService
 * and CallService over the media engine (core.jni), the call manager VoIPCallManagerImpl over
 * them, and MeetingManagerImpl over MeetingCallService.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.call.CallService;
import com.yuntongxun.ecsdk.core.call.MediaHelper;
import com.yuntongxun.ecsdk.core.call.MediaManager;
import com.yuntongxun.ecsdk.core.call.MeetingCallService;
import com.yuntongxun.ecsdk.core.call.MeetingServiceImpl;
import com.yuntongxun.ecsdk.core.call.VoIPCallManagerImpl;
import com.yuntongxun.ecsdk.core.call.VoIPSetupServiceImpl;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingManagerImpl;
import com.yuntongxun.ecsdk.core.jni.Engine;
import com.yuntongxun.ecsdk.core.network.AppHolder;
import com.yuntongxun.ecsdk.core.voip.VoipCallService;

final class CallStack {

    private final ClientContext client;
    private VoipCallService voipService;
    private CallService callService;
    private MeetingCallService meetingCallService;
    private VoIPCallManagerImpl callManager;
    private MeetingManagerImpl meetingManager;

    CallStack(ClientContext client) {
        this.client = client;
    }

    synchronized VoIPCallManagerImpl getVoIPCallManager() {
        build();
        return callManager;
    }

    synchronized MeetingManagerImpl getMeetingManager() {
        build();
        return meetingManager;
    }

    private void build() {
        if (callManager != null) {
            return;
        }
        Engine.attach(client.getConnection());
        voipService = new VoipCallService();
        AppHolder.setVoipCallService(voipService);
        callService = CallService.create(client.getContext(), voipService);
        callService.setMediaHelper(new MediaHelper());
        voipService.setManagers(callService, new MediaManager());
        callManager = VoIPCallManagerImpl.getInstance(voipService, new VoIPSetupServiceImpl(callService));
        callManager.setVideoController(new VideoController());
        meetingCallService = MeetingCallService.create(client.getContext());
        meetingCallService.setCallService(callService);
        meetingManager = new MeetingManagerImpl(client, new MeetingServiceImpl(meetingCallService));
        callManager.setCallBridge(meetingManager);
    }

    synchronized void release() {
        if (callManager == null) {
            return;
        }
        meetingManager.release();
        meetingCallService.reset();
        callManager.release();
        voipService.release();
        AppHolder.setVoipCallService(null);
        callManager = null;
        meetingManager = null;
    }
}
