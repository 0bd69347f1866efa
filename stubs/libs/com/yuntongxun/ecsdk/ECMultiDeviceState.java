/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: one of the
 * signed-in account's devices and whether it is online.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a fixed device entry, parceled as two ints with online as 1 or 0, which CREATOR reads back
 * in that order.
 */
public class ECMultiDeviceState implements Parcelable {

    private final int deviceType;
    private final boolean online;

    public ECMultiDeviceState(int deviceType, boolean online) {
        this.deviceType = deviceType;
        this.online = online;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceType);
        dest.writeInt(online ? 1 : 0);
    }

    public static final Creator<ECMultiDeviceState> CREATOR = new Creator<ECMultiDeviceState>() {
        @Override
        public ECMultiDeviceState createFromParcel(Parcel in) {
            return new ECMultiDeviceState(in.readInt(), in.readInt() == 1);
        }

        @Override
        public ECMultiDeviceState[] newArray(int size) {
            return new ECMultiDeviceState[size];
        }
    };
}
