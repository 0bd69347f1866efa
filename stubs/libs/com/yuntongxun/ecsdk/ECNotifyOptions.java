/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: how the SDK
 * notifies the app of new messages (sound, vibration).
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds three fixed flags, parceled as ints with 1 for true; CREATOR reads them in constructor
 * order, so reordering either side swaps flags.
 */
public class ECNotifyOptions implements Parcelable {

    private final boolean newMsgNotify;
    private final boolean silence;
    private final boolean vibrate;

    public ECNotifyOptions(boolean newMsgNotify, boolean silence, boolean vibrate) {
        this.newMsgNotify = newMsgNotify;
        this.silence = silence;
        this.vibrate = vibrate;
    }

    public boolean isNewMsgNotify() {
        return newMsgNotify;
    }

    public boolean isSilence() {
        return silence;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newMsgNotify ? 1 : 0);
        dest.writeInt(silence ? 1 : 0);
        dest.writeInt(vibrate ? 1 : 0);
    }

    public static final Creator<ECNotifyOptions> CREATOR = new Creator<ECNotifyOptions>() {
        @Override
        public ECNotifyOptions createFromParcel(Parcel in) {
            return new ECNotifyOptions(in.readInt() == 1, in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public ECNotifyOptions[] newArray(int size) {
            return new ECNotifyOptions[size];
        }
    };
}
