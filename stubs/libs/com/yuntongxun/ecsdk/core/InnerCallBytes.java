/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a block of a
 * call's audio or video that the app may process (OnCallProcessDataListener); result holds what the
 * app gives back.
 */
package com.yuntongxun.ecsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

public class InnerCallBytes implements Parcelable {

    public byte[] data;
    /** 1 for data being sent, 0 for data received. */
    public int type;
    public byte[] result;

    public InnerCallBytes(byte[] data, int type) {
        this.data = data;
        this.type = type;
    }

    /** Takes the app's answer back from a reply. */
    public void readFromParcel(Parcel in) {
        data = in.createByteArray();
        type = in.readInt();
        result = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
        dest.writeInt(type);
        dest.writeByteArray(result);
    }

    public static final Creator<InnerCallBytes> CREATOR = new Creator<InnerCallBytes>() {
        @Override
        public InnerCallBytes createFromParcel(Parcel in) {
            InnerCallBytes bytes = new InnerCallBytes(in.createByteArray(), in.readInt());
            bytes.result = in.createByteArray();
            return bytes;
        }

        @Override
        public InnerCallBytes[] newArray(int size) {
            return new InnerCallBytes[size];
        }
    };
}
