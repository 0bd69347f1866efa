/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: one capture
 * size of a camera.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraCapability implements Parcelable {

    public int index;
    public int width;
    public int height;
    public int maxFPS;

    public CameraCapability(int index, int width, int height, int maxFPS) {
        this.index = index;
        this.width = width;
        this.height = height;
        this.maxFPS = maxFPS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(maxFPS);
    }

    public static final Creator<CameraCapability> CREATOR = new Creator<CameraCapability>() {
        @Override
        public CameraCapability createFromParcel(Parcel in) {
            return new CameraCapability(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public CameraCapability[] newArray(int size) {
            return new CameraCapability[size];
        }
    };
}
