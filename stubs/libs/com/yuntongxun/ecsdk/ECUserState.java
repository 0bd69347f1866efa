/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: whether an
 * account is online, and on which device.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a fixed account state, parceled as the account, online as 1 or 0, then the device type;
 * CREATOR reads them in that order.
 */
public class ECUserState implements Parcelable {

    private final String userId;
    private final boolean online;
    private final int deviceType;

    public ECUserState(String userId, boolean online, int deviceType) {
        this.userId = userId;
        this.online = online;
        this.deviceType = deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOnline() {
        return online;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(online ? 1 : 0);
        dest.writeInt(deviceType);
    }

    public static final Creator<ECUserState> CREATOR = new Creator<ECUserState>() {
        @Override
        public ECUserState createFromParcel(Parcel in) {
            return new ECUserState(in.readString(), in.readInt() == 1, in.readInt());
        }

        @Override
        public ECUserState[] newArray(int size) {
            return new ECUserState[size];
        }
    };
}
