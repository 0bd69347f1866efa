/*
 * Turns the results of meeting requests back into calls on the listener the application registered
 * for each request. Most callbacks look up the stored CallResultCallback by the request's serial
 * number in CallBackRegistry. They check that its listener is the interface expected for that
 * result, then post a runnable that calls it on the UI thread. A missing or mismatched entry is
 * only logged. Member video frame results take their listener from fields of the shared
 * MeetingManagerImpl instead. notifySuccess only writes a debug log after a post, so it does not
 * mean the listener has run.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.QueryResult;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.callback.CallBackRegistry;
import com.yuntongxun.ecsdk.core.voip.MeetingCallback;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

final class MeetingUiCallback extends MeetingCallback.Stub {
    /*package*/ final MeetingManagerImpl manager;


    MeetingUiCallback(MeetingManagerImpl manager) {
        this.manager = manager;
    }


    @Override
    public final void onResult(int serialNum) {

        // Posts without any registry lookup or type check. Only the serial number is handed to
        // ResultRunnable.
        ECHandlerHelper.postRunnOnUI(new ResultRunnable(this, serialNum));

        Logger2.error(MeetingManagerImpl.TAG, "onResult call ui error ");
    }

    @Override
    public final void onSetMemberSpeakListen(final int serialNumber, final int reason) {
        // A null entry means nothing is stored under this serial number. The instanceof check also
        // rejects an entry registered for another request kind, such as a query listener arriving
        // here.
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnSetMemberSpeakListenListener) {
            final ECMeetingManager.OnSetMemberSpeakListenListener listener = (ECMeetingManager.OnSetMemberSpeakListenListener) callBack.callback;
            ECHandlerHelper.postRunnOnUI(new SetSpeakListenRunnable(this, listener, reason, callBack));
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }

    @Override
    public final void onQueryMeetingMembers(final int serialNumber, final int reason, final QueryResult result) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnQueryMeetingMembersListener) {
            List members = null;
            // A null result reaches the listener as a null member list, not as an empty one.
            if (result != null) {
                members = result.getMembers();
            }
            final ECMeetingManager.OnQueryMeetingMembersListener listener =
                    (ECMeetingManager.OnQueryMeetingMembersListener) callBack.callback;
            final List member = members;
            ECHandlerHelper.postRunnOnUI(new QueryMembersRunnable(this, listener, reason, member));
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }

    @Override
    public final void onCreateOrJoinMeeting(final int serialNumber, final int reason, final String meetingNumber) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnCreateOrJoinMeetingListener) {
            final ECMeetingManager.OnCreateOrJoinMeetingListener listener = (ECMeetingManager.OnCreateOrJoinMeetingListener)
                    callBack.callback;
            // 通知普通应用层
            ECHandlerHelper.postRunnOnUI(new CreateOrJoinRunnable(this, listener, reason, meetingNumber));

            notifySuccess(serialNumber);

        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }

    /**
     * Only logs at debug level. It neither touches the registry nor calls the listener.
     */
    private static void notifySuccess(int serialNumber) {
        Logger2.debug(MeetingManagerImpl.TAG, "notify UI success serialNum %s",serialNumber);
    }

    @Override
    public final void onListAllMeetings(final int serialNumber, final int reason, final List<ECMeeting> meetings) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnListAllMeetingsListener) {
            final ECMeetingManager.OnListAllMeetingsListener listener = (ECMeetingManager.OnListAllMeetingsListener)
                    callBack.callback;
            // 通知到UI
            ECHandlerHelper.postRunnOnUI(new ListAllMeetingsRunnable(this, listener, reason, meetings));
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }

    @Override
    public final void onSelfVideoFrameChanged(final int serialNumber, final int resolution, final boolean ifStart) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        final boolean containsCallBack = callBack != null && callBack.callback instanceof
                ECMeetingManager.OnSelfVideoFrameChangedListener;
        if (containsCallBack) {
            final ECMeetingManager.OnSelfVideoFrameChangedListener listener =
                    (ECMeetingManager.OnSelfVideoFrameChangedListener)
                    callBack.callback;
            // The runnable receives ifStart before resolution, which is the reverse of this
            // method's parameter order.
            ECHandlerHelper.postRunnOnUI(new SelfVideoFrameRunnable(this, listener, ifStart, resolution));
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback null");
        }
    }


    @Override
    public final void onControlMicInInterPhone(final int serialNumber, final int reason,
                                         final boolean start, final String who) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        // Mic control and mic release share this callback. Either listener type passes this first
        // check, and start then decides which type must match.
        final boolean containsCallBack = callBack != null && (callBack.callback instanceof
                ECMeetingManager.OnControlMicInInterPhoneListener || callBack.callback instanceof
                ECMeetingManager.OnReleaseMicInInterPhoneListener);
        if (containsCallBack) {
            // For example, a release listener with start set to true falls through to the final
            // else, logs an error and returns without notifySuccess.
            if (start && callBack.callback instanceof ECMeetingManager.OnControlMicInInterPhoneListener) {
                final ECMeetingManager.OnControlMicInInterPhoneListener listener =
                        (ECMeetingManager.OnControlMicInInterPhoneListener) callBack.callback;
                ECHandlerHelper.postRunnOnUI(new ControlMicRunnable(this, listener, reason, who));
            } else if (!start && callBack.callback instanceof ECMeetingManager.OnReleaseMicInInterPhoneListener) {
                final ECMeetingManager.OnReleaseMicInInterPhoneListener listener =
                        (ECMeetingManager.OnReleaseMicInInterPhoneListener) callBack.callback;
                // The release listener receives only the reason. The who value is not passed on.
                ECHandlerHelper.postRunnOnUI(new ReleaseMicRunnable(this, listener, reason));
            } else {
                Logger2.error(MeetingManagerImpl.TAG, "notify UI error serialNum %s", serialNumber);
                return;
            }
            notifySuccess(serialNumber);
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback null");
        }
    }

    @Override
    public final void onMemberVideoFrameChanged(int serialNumber, boolean isCancel, final String meetingNumber,
                                          final String callNumber) {
        // Not taken from the registry: a cancel uses the manager's memberVideoFrameListener, and
        // any other result uses its pendingMemberVideoListener.
        final ECMeetingManager.OnMemberVideoFrameChangedListener listener;
        if (isCancel) {
            listener = manager.memberVideoFrameListener;
        } else {
            listener = manager.pendingMemberVideoListener;
        }
        if (listener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback null");
        } else {
            // The serial number is carried into the runnable instead of being resolved against the
            // registry here.
            ECHandlerHelper.postRunnOnUI(new MemberVideoFrameRunnable(this, listener, isCancel, serialNumber,
                    meetingNumber, callNumber));
        }
    }

    @Override
    public final void onMeetingListResult(final int serialNumber, final int reason, final QueryResult result) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        // Accepts the same listener interface as onQueryMeetingMembers, but posts
        // MeetingListRunnable instead, with the member list taken from result in the same
        // null-safe way.
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnQueryMeetingMembersListener) {
            List members = null;
            if (result != null) {
                members = result.getMembers();
            }
            final ECMeetingManager.OnQueryMeetingMembersListener listener = (ECMeetingManager.OnQueryMeetingMembersListener)
                    callBack.callback;
            final List member = members;
            ECHandlerHelper.postRunnOnUI(new MeetingListRunnable(this, listener, reason, member));
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }

    @Override
    public final void onDeleteMeeting(final int serialNumber, final int reason, final String meetingNumber) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnDeleteMeetingListener) {
            final ECMeetingManager.OnDeleteMeetingListener listener = (ECMeetingManager.OnDeleteMeetingListener)
                    callBack.callback;
            // As with create or join, success is logged as soon as the runnable is posted.
            ECHandlerHelper.postRunnOnUI(new DeleteMeetingRunnable(this, listener, reason, meetingNumber));
            notifySuccess(serialNumber);
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }

    @Override
    public final void onInviteMembersJoin(final int serialNumber, final int reason, final String meetingNumber) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof
                ECMeetingManager.OnInviteMembersJoinToMeetingListener) {
            final ECMeetingManager.OnInviteMembersJoinToMeetingListener listener =
                    (ECMeetingManager.OnInviteMembersJoinToMeetingListener)
                    callBack.callback;
            // The reason and meeting number go to the listener unchanged. No check is made on
            // reason here.
            ECHandlerHelper.postRunnOnUI(new InviteMembersRunnable(this, listener, reason, meetingNumber));
            notifySuccess(serialNumber);
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }

    }

    @Override
    public final void onRemoveMember(final int serialNumber, final int reason, final String meetingNumber) {
        final CallBackRegistry.CallResultCallback callBack = CallBackRegistry.get(serialNumber);
        if (callBack != null && callBack.callback instanceof ECMeetingManager.OnRemoveMemberFromMeetingListener) {
            final ECMeetingManager.OnRemoveMemberFromMeetingListener listener = (ECMeetingManager.OnRemoveMemberFromMeetingListener) callBack.callback;
            // Only the meeting number is reported back. The removed member is not part of this
            // callback.
            ECHandlerHelper.postRunnOnUI(new RemoveMemberRunnable(this, listener, reason, meetingNumber));
            notifySuccess(serialNumber);
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui error , callback %s ", callBack);
        }
    }


}
