/*
 * Reports the name of the joined wifi network from the system wifi service, with the quotes that
 * Android puts around it removed.
 */
package com.drabera.sdk.core.wifi;

import android.content.Context;

public class WifiManager {

    /** The wifi network connected to; null when none. */
    public static WifiInfo getConnectInfo(Context context) {
        android.net.wifi.WifiManager manager = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // A network id of -1 means that no network is joined.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        // "\"home\"" becomes home.
        return new WifiInfo(info.getSSID().replace("\"", ""));
    }
}
