/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a change of
 * where a call's media goes (its destination address and whether it carries video).
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class VoipMediaChangedInfo implements Parcelable {

    private String callId;
    private String destination;
    private boolean video;

    public VoipMediaChangedInfo(String destination, boolean video) {
        this.destination = destination;
        this.video = video;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isVideo() {
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(destination);
        dest.writeInt(video ? 1 : 0);
    }

    protected VoipMediaChangedInfo(Parcel in) {
        callId = in.readString();
        destination = in.readString();
        video = in.readInt() == 1;
    }

    public static final Creator<VoipMediaChangedInfo> CREATOR = new Creator<VoipMediaChangedInfo>() {
        @Override
        public VoipMediaChangedInfo createFromParcel(Parcel source) {
            return new VoipMediaChangedInfo(source);
        }

        @Override
        public VoipMediaChangedInfo[] newArray(int size) {
            return new VoipMediaChangedInfo[size];
        }
    };
}
