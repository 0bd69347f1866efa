/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the base of
 * every message body.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcelable;

public abstract class ECMessageBody implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
