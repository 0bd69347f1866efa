/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the meeting
 * service that MeetingManagerImpl drives (implemented over MeetingCallService by
 * core.call.MeetingServiceImpl). Requests answer "retvalue:<code>, serialNum:<n>" (see
 * core.CallResult); the result comes later to the MeetingCallback under that serial number. The
 * SDK runs in the app's process here, so the Stub is a local Binder and asInterface hands out the
 * local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;

public interface IMeetingService extends IInterface {

    void setRemoteCallback(MeetingCallback callback) throws RemoteException;

    void removeRemoteCallback(MeetingCallback callback) throws RemoteException;

    void setUiCallback(MeetingEventListener listener) throws RemoteException;

    String createMultiMeeting(MeetingParams params, String meetingType) throws RemoteException;

    String createInterphoneMeeting(String[] members, int toneMode) throws RemoteException;

    String joinMeeting(String meetingNo, String password, String meetingType) throws RemoteException;

    boolean exitMeeting(String meetingType) throws RemoteException;

    String queryMultiMediaMeetings(String keywords, String meetingType, int page, int pageSize, boolean asc) throws RemoteException;

    String queryMeetingMembers(String meetingNo, String meetingType) throws RemoteException;

    String inviteMembers(String meetingNo, String[] members, boolean voice) throws RemoteException;

    String inviteMembersWithAuth(String meetingNo, String[] members, boolean voice, String option, String data, String extra) throws RemoteException;

    String inviteMembersWithOptions(String meetingNo, String[] members, boolean voice, boolean video, boolean audio, String option, String data, String extra) throws RemoteException;

    String deleteMember(String meetingType, String meetingNo, String member, boolean voice) throws RemoteException;

    String dismissMeeting(String meetingType, String meetingNo) throws RemoteException;

    String setMemberSpeakListen(String member, int listenType, String meetingNo, int meetingTypeCode, boolean voip) throws RemoteException;

    String obtainVideo(boolean publish, String meetingNo) throws RemoteException;

    String controlInterphoneMic(boolean open, String meetingNo) throws RemoteException;

    int requestMemberVideo(String meetingNo, String password, String member, String ip, int port) throws RemoteException;

    int requestMemberVideoWithAuth(String meetingNo, String password, String member, String ip, int port, String authorization, String licenseId) throws RemoteException;

    int requestVideoFrame(String meetingNo, String password, String member, String ip, int port, String authorization, String licenseId) throws RemoteException;

    int cancelMemberVideo(String meetingNo, String password, String member) throws RemoteException;

    abstract class Stub extends Binder implements IMeetingService {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.IMeetingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMeetingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process, whose queryLocalInterface gives null, yields null in
            // this stub, where an AIDL-generated Stub would wrap it in a Proxy; with no onTransact
            // override here, incoming transactions also reach none of the methods above.
            return local instanceof IMeetingService ? (IMeetingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
