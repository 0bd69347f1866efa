/*
 * Gives three names for one Wi-Fi check. The result is true only when NetWorkUtil reports
 * ConnectivityManager.TYPE_WIFI; isWifi and isConnectedWifi just forward to isWifiConnected.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class Connectivity {

    public static boolean isWifiConnected(Context context) {
        return NetWorkUtil.getNetWorkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isConnectedWifi(Context context) {
        return isWifiConnected(context);
    }
}
