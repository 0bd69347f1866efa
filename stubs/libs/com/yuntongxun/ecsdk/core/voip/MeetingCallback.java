/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the results
 * of meeting requests, sent to MeetingManagerImpl (its MeetingUiCallback). Each names the serial
 * number the request was answered with. The SDK runs in the app's process here, so the Stub is a
 * local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.QueryResult;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import java.util.List;

public interface MeetingCallback extends IInterface {

    void onResult(int serialNumber) throws RemoteException;

    void onCreateOrJoinMeeting(int serialNumber, int reason, String meetingNo) throws RemoteException;

    void onQueryMeetingMembers(int serialNumber, int reason, QueryResult result) throws RemoteException;

    void onMeetingListResult(int serialNumber, int reason, QueryResult result) throws RemoteException;

    void onListAllMeetings(int serialNumber, int reason, List<ECMeeting> meetings) throws RemoteException;

    void onDeleteMeeting(int serialNumber, int reason, String meetingNo) throws RemoteException;

    void onInviteMembersJoin(int serialNumber, int reason, String meetingNo) throws RemoteException;

    void onRemoveMember(int serialNumber, int reason, String meetingNo) throws RemoteException;

    void onSelfVideoFrameChanged(int serialNumber, int reason, boolean publish) throws RemoteException;

    void onMemberVideoFrameChanged(int serialNumber, boolean cancel, String meetingNo, String member) throws RemoteException;

    void onControlMicInInterPhone(int serialNumber, int reason, boolean start, String who) throws RemoteException;

    void onSetMemberSpeakListen(int serialNumber, int reason) throws RemoteException;

    abstract class Stub extends Binder implements MeetingCallback {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.MeetingCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MeetingCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof MeetingCallback ? (MeetingCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
