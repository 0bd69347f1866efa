/*
 * Stand-in for Huawei HMS 2.x's HuaweiPush (no registry serves the SDK). A token request on a connected client
 * gets this app's token on this device, computed from the package and the device's ids, and hands it to the app's
 * PushReceiver by HMS Core's REGISTRATION broadcast. The message switches change nothing: no push message comes.
 */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HuaweiPush {
    public static final Api<Void> PUSH_API = new Api<>("HuaweiPush.API");

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {
        private HuaweiPushApi() {
        }

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return () -> {
                if (client.isConnected()) {
                    Context context = client.getContext();
                    Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName());
                    intent.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token(context).getBytes(StandardCharsets.UTF_8));
                    context.sendBroadcast(intent);
                }
                return new TokenResult();
            };
        }

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }

        public static void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }

        private static String token(Context context) {
            String device = context.getPackageName() + "/" + Build.MANUFACTURER + "/" + Build.MODEL + "/"
                    + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                StringBuilder token = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(device.getBytes(StandardCharsets.UTF_8))) {
                    token.append(String.format("%02x", b));
                }
                return token.substring(0, 32);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
