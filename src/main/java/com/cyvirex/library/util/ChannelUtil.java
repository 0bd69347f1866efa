/*
 * Answers whether a package with one of two fixed names is installed on the device; both public
 * checks go through one private helper that asks the PackageManager.
 */
package com.cyvirex.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the apps that some channels share through are installed. */
public class ChannelUtil {

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, since only whether the lookup succeeds matters; a
            // missing package throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
