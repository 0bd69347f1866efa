/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a camera of
 * the device and its capture sizes. The name reads like "Camera 1, Facing front, Orientation 270".
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraInfo implements Parcelable {

    public int index;
    public String name;
    public CameraCapability[] caps;

    public CameraInfo(int index, String name, CameraCapability[] caps) {
        this.index = index;
        this.name = name;
        this.caps = caps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeTypedArray(caps, flags);
    }

    public static final Creator<CameraInfo> CREATOR = new Creator<CameraInfo>() {
        @Override
        public CameraInfo createFromParcel(Parcel in) {
            return new CameraInfo(in.readInt(), in.readString(), in.createTypedArray(CameraCapability.CREATOR));
        }

        @Override
        public CameraInfo[] newArray(int size) {
            return new CameraInfo[size];
        }
    };
}
