/*
 * Reads the installed app's version code and name from the package manager, with fallbacks instead
 * of exceptions. The code methods all end in getVersionCode, which returns 0 if no package info is
 * found. getAppVersion returns an empty string when the info or its version name is missing.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read from the package manager.
 */
public class DeviceUtil {

    /**
     * Looks up the app's own package with flags 0. A NameNotFoundException becomes null, and both
     * callers check for it.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands for an unknown version.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /**
     * The version code, sent to the backend as the client version.
     */
    public static int getDeviceCode(Context context) {
        return getVersionCode(context);
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Never returns null: a missing package or version name gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
