/*
 * Static Android helpers that decide whether this app's own process is in the foreground, test
 * whether the caller runs on the main looper's thread, compute an uppercase hex MD5 digest, and
 * open the system details screen for this package. The foreground check only negates the
 * background scan, which walks the processes returned by ActivityManager. md5Hex relies on
 * toHexString and the shared lowercase hex table, then uppercases the result.
 */
package com.evdalix.android.ekingutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.util.List;

public class SystemUtil {
    /**
     * Lookup from a nibble value 0–15 to its lowercase hex character.
     */
    private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static boolean isAppForeground(Context context){
        return !isAppInBackground(context);
    }

    /**
     * Finds the process whose name equals the package name and reports background when its
     * importance is anything other than IMPORTANCE_FOREGROUND. If no process matches, the flag
     * stays false, so the app is treated as foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        boolean isBackground = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    isBackground = true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    isBackground = false;
                }
                // Only the first process with a matching name is inspected.
                break;
            }
        }
        return isBackground;
    }

    public static boolean isMainThread() {
        // Compares Thread objects by identity with the main looper's thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 计算字节数组的MD5值
     */
    public static String md5Hex(byte[] bs) throws Exception {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(bs);

        } catch (Exception e) {
            throw e;
        }
        // toHexString yields lowercase, so a digest byte 0xAB becomes "ab" and then "AB".
        return toHexString(digest).toUpperCase();
    }

    public static String toHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The mask is needed because bytes are signed: 0xAB is -85, and shifting right by 4
            // sign-extends to 0xFFFFFFFA, which masks to 10 ('a'); the low nibble 0x0B gives 'b'.
            sb.append(hexDigits[(b[i] >> 4) & 0x0f]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static void openAppSettings(Context ctx) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI so the settings screen opens for this app.
        intent.setData(Uri.fromParts("package", ctx.getPackageName(),
                null));
        ctx.startActivity(intent);
    }
}
