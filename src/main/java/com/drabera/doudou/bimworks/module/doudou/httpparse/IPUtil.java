/*
 * Starts a new thread for each call and reports back on the main thread. The worker opens an HTTP
 * connection and reads the whole reply as a Gson JsonObject. It builds an IPInfoBean from the data
 * object only when code equals 0, and every other outcome becomes a failure string for the
 * listener.
 */
package com.drabera.doudou.bimworks.module.doudou.httpparse;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.Backend;

/**
 * Asks the IP lookup service where the device's public address lies ({"code":0,"data":{country, area,
 * region, city, city_id, ip, isp}}); the answer comes on the main thread.
 */
public class IPUtil {

    static final String SERVICE = "http://ip.example/service/getIpInfo.php?ip=myip";

    public interface OnGetIPListener {
        void onIPInfo(IPInfoBean bean);

        void onIPFailed(String throwable);
    }

    public static void fetchIpInfo(final OnGetIPListener listener) {
        // The handler is created on the calling thread but bound to the main looper, so the
        // callbacks reach the UI thread even when fetchIpInfo is called from a background thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                IPInfoBean bean = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url(SERVICE)).openConnection();
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        JsonObject reply = new Gson().fromJson(reader, JsonObject.class);
                        // A null reply, a missing code or a code other than 0 all give the fixed
                        // failure text. A code that cannot be read as an int throws and lands in
                        // the catch below.
                        if (reply != null && reply.has("code") && reply.get("code").getAsInt() == 0) {
                            bean = new Gson().fromJson(reply.get("data"), IPInfoBean.class);
                        } else {
                            error = "no address information";
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // This catch covers connection, reading and parse errors alike, and the
                    // failure text is the exception's class name and message.
                    error = e.toString();
                }
                final IPInfoBean result = bean;
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the outcome is dropped silently.
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onIPInfo(result);
                        } else {
                            listener.onIPFailed(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
