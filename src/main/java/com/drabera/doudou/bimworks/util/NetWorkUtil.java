/*
 * Connectivity checks on the active network. isNetworkConnected and isConnected both answer with
 * isNetworkAvailable.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        // The system service is taken from the application context, so no activity reference is
        // kept.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The ConnectivityManager type of the connected network (TYPE_WIFI is 1), or -1 with none.
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Uses the same test as isNetworkAvailable, so a network that is still connecting also
        // gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
