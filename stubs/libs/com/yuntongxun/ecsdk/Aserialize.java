/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the base of
 * the SDK's parcelable data classes.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcelable;

public abstract class Aserialize implements Parcelable {
}
