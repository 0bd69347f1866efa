/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the quality
 * figures of one direction of a call's media.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CallStatisticsInfo implements Parcelable {

    private final int packetsLost;
    private final int jitter;
    private final int rttMs;

    public CallStatisticsInfo(int packetsLost, int jitter, int rttMs) {
        this.packetsLost = packetsLost;
        this.jitter = jitter;
        this.rttMs = rttMs;
    }

    public int getPacketsLost() {
        return packetsLost;
    }

    public int getJitter() {
        return jitter;
    }

    public int getRttMs() {
        return rttMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(packetsLost);
        dest.writeInt(jitter);
        dest.writeInt(rttMs);
    }

    public static final Creator<CallStatisticsInfo> CREATOR = new Creator<CallStatisticsInfo>() {
        @Override
        public CallStatisticsInfo createFromParcel(Parcel in) {
            return new CallStatisticsInfo(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public CallStatisticsInfo[] newArray(int size) {
            return new CallStatisticsInfo[size];
        }
    };
}
