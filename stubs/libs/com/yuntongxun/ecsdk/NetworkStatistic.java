/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the bytes a
 * call has sent and received.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkStatistic implements Parcelable {

    private final long duration;
    private final long txBytes;
    private final long rxBytes;

    public NetworkStatistic(long duration, long txBytes, long rxBytes) {
        this.duration = duration;
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
    }

    /** Seconds since the call was answered. */
    public long getDuration() {
        return duration;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeLong(txBytes);
        dest.writeLong(rxBytes);
    }

    public static final Creator<NetworkStatistic> CREATOR = new Creator<NetworkStatistic>() {
        @Override
        public NetworkStatistic createFromParcel(Parcel in) {
            return new NetworkStatistic(in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public NetworkStatistic[] newArray(int size) {
            return new NetworkStatistic[size];
        }
    };
}
