package com.drabera.datacollection.sdk;

import android.app.Activity;
import android.content.Context;

import com.evdalix.android.ekingutils.DeviceIDUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The analytics client: counts the screens started and keeps events and user details in the
 * CountlyStore. Once init gave it a server, each queued request is sent there, on a background
 * thread, by a LoginConnectionProcessor.
 */
public class Countly {

    /** Certificates that a connection must present (https only); null: no pinning. */
    public static List<String> publicKeyPinCertificates;
    public static final UserData userData = new UserData();

    private static final Countly instance = new Countly();
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private CountlyStore store;
    private String serverURL;
    private DeviceId deviceId;
    private boolean loggingEnabled;
    private int activityCount;

    public static Countly sharedInstance() {
        return instance;
    }

    /** The server that the queued requests go to, and this device's id, sent with each. */
    public synchronized void init(Context context, String serverURL) {
        store = new CountlyStore(context.getApplicationContext());
        this.serverURL = serverURL;
        deviceId = new DeviceId(DeviceIDUtil.getDeviceId(context));
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public synchronized void onStart(Activity activity) {
        prepare(activity);
        activityCount++;
    }

    public synchronized void onStop() {
        if (activityCount > 0) {
            activityCount--;
        }
    }

    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count) {
        if (store == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        store.addEvent(key, segmentation, (int) (now.getTimeInMillis() / 1000), now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.DAY_OF_WEEK) - 1, count, 0, 0);
    }

    synchronized void prepare(Context context) {
        if (store == null) {
            store = new CountlyStore(context.getApplicationContext());
        }
    }

    /** Queues a request (a query string) and, with a server, has it sent. */
    synchronized void queue(String request) {
        if (store != null) {
            store.addConnection(request);
            if (serverURL != null) {
                executor.execute(new LoginConnectionProcessor(serverURL, store, deviceId, null));
            }
        }
    }
}
