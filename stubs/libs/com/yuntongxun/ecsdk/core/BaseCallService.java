/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the base of
 * the SDK's call services: the context they work in.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

public abstract class BaseCallService {

    protected Context mContext;

    protected BaseCallService(Context context) {
        this.mContext = context;
    }
}
