/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice and
 * its type, as handed from the SDK's service side to its managers.
 */
package com.yuntongxun.ecsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeEntry<T> implements Parcelable {

    private final Class<?> type;
    private final T msg;

    public NoticeEntry(Class<?> type, T msg) {
        this.type = type;
        this.msg = msg;
    }

    public Class<?> getType() {
        return type;
    }

    public T getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Notices stay in the app's process; only the type's name is written. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.getName());
    }

    public static final Creator<NoticeEntry> CREATOR = new Creator<NoticeEntry>() {
        @Override
        public NoticeEntry createFromParcel(Parcel in) {
            String name = in.readString();
            try {
                return new NoticeEntry<Object>(name == null ? null : Class.forName(name), null);
            } catch (ClassNotFoundException e) {
                return new NoticeEntry<Object>(null, null);
            }
        }

        @Override
        public NoticeEntry[] newArray(int size) {
            return new NoticeEntry[size];
        }
    };
}
