package com.drabera.datacollection.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The analytics client: counts the screens started and keeps events and user details in the
 * CountlyStore. The app names no analytics server, so nothing is sent.
 */
public class Countly {

    /** Certificates that a connection must present (https only); null: no pinning. */
    public static List<String> publicKeyPinCertificates;
    public static final UserData userData = new UserData();

    private static final Countly instance = new Countly();

    private CountlyStore store;
    private boolean loggingEnabled;
    private int activityCount;

    public static Countly sharedInstance() {
        return instance;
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

    /** Queues a request (a query string). */
    synchronized void queue(String request) {
        if (store != null) {
            store.addConnection(request);
        }
    }
}
