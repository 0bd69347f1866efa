/*
 * Keeps an estimate of server time by reading the Date header of one HTTP response and adding the
 * device's elapsed realtime since then. initTime starts a background fetch, queues callbacks that
 * arrive while the fetch runs, and calls them on the fetch thread when it ends. Later calls report
 * at once through their callback unless forced. Until a fetch finishes, getCurTime follows the
 * device clock.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.os.SystemClock;

import com.evdalix.android.ekingutils.DebugLog;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Backend;

public class ServerTimeUtils {

    private static ServerTimeUtils instance;
    private AtomicBoolean isInited = new AtomicBoolean(false);
    private AtomicBoolean isInitinng = new AtomicBoolean(false);

    private List<TimeCallback> mCallbackList = new CopyOnWriteArrayList<TimeCallback>();

    public static ServerTimeUtils getIns() {
        if (instance == null) {
            instance = new ServerTimeUtils();
        }
        return instance;
    }

    private ServerTimeUtils() {

    }

    // 以服务器响应头中的时间作为网络时间
    public void initTime(String url, TimeCallback mTimeCallback) {
        initTime(false, url, mTimeCallback);
    }

    public void initTime(boolean isForce, String url, TimeCallback mTimeCallback) {
        // Once initialization is done, the callback runs immediately on the caller's thread.
        if (!isForce && isInited.get()) {
            mTimeCallback.onFinish();
            return;
        }
        // While a fetch is running, the callback is only queued for the running thread to call. A
        // forced call skips both checks and starts another fetch.
        if (!isForce && isInitinng.get()) {
            if (mTimeCallback != null) {
                mCallbackList.add(mTimeCallback);
            }
            return;
        }
        if (mTimeCallback != null) {
            mCallbackList.add(mTimeCallback);
        }
        getServerTime(url);
    }

    private void getServerTime(final String url) {
        isInitinng.set(true);
        new Thread(new Runnable() {
            public void run() {
                URL uu;
                try {
                    uu = new URL(Backend.url(url));
                    URLConnection c = uu.openConnection();
                    c.setConnectTimeout(5000);
                    c.connect();
                    long dd = c.getDate(); // 这个就是网络连接时的日期了
                    mStartelapsedRealtime = SystemClock.elapsedRealtime();
                    mStartNetTime = dd;
                    Date mDate = new Date(dd);
                    String s = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(mDate);
                    DebugLog.logDebug(s);
                } catch (Exception e) {
                    DebugLog.logError("time set problem");
                    // On any failure the device clock becomes the base. The finally block still
                    // marks initialization done and notifies the callbacks.
                    mStartelapsedRealtime = SystemClock.elapsedRealtime();
                    mStartNetTime = System.currentTimeMillis();
                } finally {
                    isInitinng.set(false);
                    isInited.set(true);
                    // Callbacks run on this worker thread, not on the thread that called initTime.
                    for (TimeCallback mTimeCallback : mCallbackList) {
                        mTimeCallback.onFinish();
                    }
                    mCallbackList.clear();
                }
            }
        }).start();
    }

    /**
     * These starting values make getCurTime return device time before any fetch.
     */
    private long mStartelapsedRealtime = SystemClock.elapsedRealtime();
    private long mStartNetTime = System.currentTimeMillis();

    /**
     * 获取的服务器的当前时间
     */
    public long getCurTime() {
        // Example: a fetch that read 1,000,000 as server time, followed by 5,000 ms of elapsed
        // realtime, gives 1,005,000. elapsedRealtime keeps counting when the user changes the wall
        // clock.
        return mStartNetTime + (SystemClock.elapsedRealtime() - mStartelapsedRealtime);
    }

    public interface TimeCallback {
        void onFinish();
    }
}
