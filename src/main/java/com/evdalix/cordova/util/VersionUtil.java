/*
 * Reads package data from the PackageManager: the running app's version name, and whether a
 * package with a given name is installed.
 */
package com.evdalix.cordova.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
    /**
     * 获取当前应用的版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        // Stays empty if the lookup throws; versionName can still come back null when the manifest
        // declares none.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 检测包名为packageName的包是否存在
     * @param context
     * @param packageName
     * @return
     */
    public static Boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for basic info; an unknown package throws NameNotFoundException,
            // which leaves packageInfo null and gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
