/*
 * Stand-in for ShareSDK's ShareSDK (no registry serves the SDK): keeps the platform settings and hands out the
 * stand-in platforms.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public final class ShareSDK {
    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<>();

    private ShareSDK() {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfo.put(platform, info);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
