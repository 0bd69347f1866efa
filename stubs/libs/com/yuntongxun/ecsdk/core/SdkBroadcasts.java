/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the
 * broadcast the SDK sends to the app's ECNotifyReceiver (an incoming call when no PendingIntent is
 * set). The receiver is declared in the manifest with this action.
 */
package com.yuntongxun.ecsdk.core;

public final class SdkBroadcasts {

    public static final String ACTION_SDK_NOTIFY = "com.yuntongxun.ecsdk.action.SDK_NOTIFY";

    /** Extra "sdk_notify_option_type": what the broadcast carries. */
    public static final String EXTRA_OPTION_TYPE = "sdk_notify_option_type";

    public static final int OPTION_CALL_ARRIVED = 1;

    private SdkBroadcasts() {
    }
}
