/*
 * Gives one lazily created downloader that runs downloads through the inherited download method,
 * using the OkHttpClient that HNANetWorkUtil provides for the given context.
 */
package com.evdalix.android.phone.framework.net.util;

import android.content.Context;

import com.evdalix.android.phone.framework.net.HNANetWorkUtil;
import com.evdalix.httplibrary.util.FileDownloadCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class DownloadHttpUtil extends com.evdalix.httplibrary.util.DownloadHttpUtil {
    private static DownloadHttpUtil instance = null;
    public static DownloadHttpUtil getInstance() {
        if (instance == null) {
            instance = new DownloadHttpUtil();
        }
        return instance;
    }


    public Call download(Context context, String url, String saveDir, final FileDownloadCallback callback) {
        OkHttpClient mOkHttpClient = HNANetWorkUtil.getInstance(context).getOKHttpClient();
        // The returned Call is whatever the inherited method returns; callback receives the
        // download's outcome.
        return download(mOkHttpClient, url, saveDir, callback);
    }


}
