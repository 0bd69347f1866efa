/*
 * Extends a WebView's user agent with an app tag, the active network type and the country code of
 * the current locale. appendUserAgent appends to whatever string is set now, so calling it twice
 * adds the suffix twice.
 */
package com.evdalix.cordova.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdalix.android.ekingutils.ContextUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

public class UserAgentUtils {

    public static void appendUserAgent(Context context, WebView webView) {
        String curUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(curUserAgent + buildUserAgentSuffix(context));
    }

    public static String buildUserAgentSuffix(Context context) {
        StringBuilder builder = new StringBuilder();
        // Produces for example " doudou/1.0 NetType/WIFI Language/CN"; with no usable network the
        // type is printed as "null".
        builder.append(" doudou").append("/").append("1.0").append(" NetType/").append(getNetworkType(context));
        Locale locale = context.getResources().getConfiguration().locale;
        builder.append(" Language/" + locale.getCountry());
        return builder.toString();
    }

    public static String getNetworkType(Context context) {
        // Stays null when the connectivity service or an active network is missing or the network
        // is not available; otherwise becomes a type name such as WIFI or MOBILE.
        String netType = null;
        ConnectivityManager cm = (ConnectivityManager) ContextUtils.getSystemServiceByName(context, Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return netType;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        boolean isConnected = networkInfo.isAvailable();
        if (!isConnected) {
            return netType;
        }
        netType = networkInfo.getTypeName();
        return netType;
    }
}
