/*
 * Sends SDK log lines to Android's log under one tag: d at debug level, and p at error level with
 * the throwable's stack trace.
 */
package com.drabera.sdk.core.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "sdk";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }

    /** Prints a failure. */
    public static void p(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
