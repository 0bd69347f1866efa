/*
 * Stand-in for Huawei HMS 2.x's PushReceiver (no registry serves the SDK): the SDK's receiver turns HMS Core's
 * REGISTRATION broadcast (the token as UTF-8 bytes) into onToken. No push message comes here (see HuaweiPush).
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {
    static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    static final String EXTRA_DEVICE_TOKEN = "device_token";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] token = intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN);
        if (ACTION_REGISTRATION.equals(intent.getAction()) && token != null) {
            onToken(context, new String(token, StandardCharsets.UTF_8), intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
