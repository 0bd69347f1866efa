/*
 * Reads device facts: a fingerprint made from build fields and the Android id, and whether an
 * active network is connected.
 */
package com.drabera.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class HardwareUtils {

    /** What tells this device from others: make, model and Android id, letters and digits only. */
    public static String getDeviceFingerPrintFilter(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String info = Build.MANUFACTURER + Build.MODEL + (androidId == null ? "" : androidId);
        // Only ASCII letters and digits are kept: maker "Mk", model "T-1 Pro" and a null id give
        // "MkT1Pro".
        return info.replaceAll("[^A-Za-z0-9]", "");
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
