/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the size of a
 * call's or a meeting member's video, reported when it changes.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoRatio implements Parcelable {

    private String callId;
    private String account;
    private int width;
    private int height;
    private boolean meeting;

    public VideoRatio(String account, int width, int height, boolean meeting) {
        this.account = account;
        this.width = width;
        this.height = height;
        this.meeting = meeting;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The video of a meeting member rather than of a one-to-one call. */
    public boolean isMeeting() {
        return meeting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(account);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(meeting ? 1 : 0);
    }

    protected VideoRatio(Parcel in) {
        callId = in.readString();
        account = in.readString();
        width = in.readInt();
        height = in.readInt();
        meeting = in.readInt() == 1;
    }

    public static final Creator<VideoRatio> CREATOR = new Creator<VideoRatio>() {
        @Override
        public VideoRatio createFromParcel(Parcel source) {
            return new VideoRatio(source);
        }

        @Override
        public VideoRatio[] newArray(int size) {
            return new VideoRatio[size];
        }
    };
}
