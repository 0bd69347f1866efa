/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the base of
 * the app's receiver of SDK broadcasts (SdkBroadcasts.ACTION_SDK_NOTIFY).
 */
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.SdkBroadcasts;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public abstract class ECNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SdkBroadcasts.ACTION_SDK_NOTIFY.equals(intent.getAction())) {
            return;
        }
        if (intent.getIntExtra(SdkBroadcasts.EXTRA_OPTION_TYPE, -1) == SdkBroadcasts.OPTION_CALL_ARRIVED) {
            onCallArrived(context, intent);
        }
    }

    public abstract void onReceivedMessage(Context context, ECMessage message);

    public abstract void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage notice);

    /** An incoming call: extras com.ccp.phone.callId, .caller, .call_type and .remote. */
    public abstract void onCallArrived(Context context, Intent intent);

    public abstract void onNotificationClicked(Context context, int notifyType, String sender);
}
