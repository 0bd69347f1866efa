/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the sign-in
 * parameters as the SDK hands them to its service.
 */
package com.yuntongxun.ecsdk.core.setup;

import android.os.Parcel;
import android.os.Parcelable;

public class YuntxAuthParameters implements Parcelable {

    private final String userId;
    private final String appKey;
    private final String token;
    private final int mode;

    public YuntxAuthParameters(String userId, String appKey, String token, int mode) {
        this.userId = userId;
        this.appKey = appKey;
        this.token = token;
        this.mode = mode;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(appKey);
        dest.writeString(token);
        dest.writeInt(mode);
    }

    public static final Creator<YuntxAuthParameters> CREATOR = new Creator<YuntxAuthParameters>() {
        @Override
        public YuntxAuthParameters createFromParcel(Parcel in) {
            return new YuntxAuthParameters(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public YuntxAuthParameters[] newArray(int size) {
            return new YuntxAuthParameters[size];
        }
    };
}
