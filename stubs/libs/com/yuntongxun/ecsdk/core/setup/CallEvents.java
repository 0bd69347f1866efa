/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a change of a
 * call's state, sent from the call service to the call manager.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

public class CallEvents implements Parcelable {

    private String callId;
    private String caller;
    private String called;
    private ECVoIPCallManager.CallType callType;
    private ECVoIPCallManager.ECCallDirect direct;
    private ECVoIPCallManager.ECCallState state;
    private int reason;

    public CallEvents() {
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public void setCallType(ECVoIPCallManager.CallType callType) {
        this.callType = callType;
    }

    public void setDirect(ECVoIPCallManager.ECCallDirect direct) {
        this.direct = direct;
    }

    public void setState(ECVoIPCallManager.ECCallState state) {
        this.state = state;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public ECVoIPCallManager.ECCallState getCallState() {
        return state;
    }

    /** The call as the app's OnVoIPListener sees it. */
    public ECVoIPCallManager.VoIPCall getCall() {
        ECVoIPCallManager.VoIPCall call = new ECVoIPCallManager.VoIPCall();
        call.callId = callId;
        call.caller = caller;
        call.called = called;
        call.callType = callType;
        call.direct = direct;
        call.callState = state;
        call.reason = reason;
        return call;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(caller);
        dest.writeString(called);
        dest.writeInt(callType == null ? -1 : callType.ordinal());
        dest.writeInt(direct == null ? -1 : direct.ordinal());
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeInt(reason);
    }

    public static final Creator<CallEvents> CREATOR = new Creator<CallEvents>() {
        @Override
        public CallEvents createFromParcel(Parcel in) {
            CallEvents events = new CallEvents();
            events.callId = in.readString();
            events.caller = in.readString();
            events.called = in.readString();
            int t = in.readInt();
            events.callType = t < 0 ? null : ECVoIPCallManager.CallType.values()[t];
            int d = in.readInt();
            events.direct = d < 0 ? null : ECVoIPCallManager.ECCallDirect.values()[d];
            int s = in.readInt();
            events.state = s < 0 ? null : ECVoIPCallManager.ECCallState.values()[s];
            events.reason = in.readInt();
            return events;
        }

        @Override
        public CallEvents[] newArray(int size) {
            return new CallEvents[size];
        }
    };
}
