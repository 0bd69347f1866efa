package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import android.text.TextUtils;

public class WebBrowserUtils {
    public static String normalizeUrl(String urlText) {
        if (TextUtils.isEmpty(urlText)) {
            urlText = "http://home.example";
        }
        return (urlText.startsWith("http:") || urlText.startsWith("file:") || urlText.startsWith("https:")
                || urlText.startsWith("Http:") || urlText.startsWith("Https:"))
                ? urlText : "http://" + urlText;
    }
}
