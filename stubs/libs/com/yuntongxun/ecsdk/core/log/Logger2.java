/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: its internal
 * log helper. Messages are printf-style and go to android.util.Log under "ECSDK.<tag>".
 */
package com.yuntongxun.ecsdk.core.log;

import android.util.Log;

/**
 * Every logging method funnels into print. It applies String.format only when arguments are given
 * and keeps the raw format if formatting throws. It then appends the throwable's stack trace and
 * writes one Log.println entry, and a null tag or class falls back to "ECSDK".
 */
public final class Logger2 {

    private Logger2() {
    }

    public static String getTag(Class<?> clazz) {
        return clazz == null ? "ECSDK" : "ECSDK." + clazz.getSimpleName();
    }

    public static String getLogTag(Class<?> clazz) {
        return getTag(clazz);
    }

    public static String tagOf(Class<?> clazz) {
        return getTag(clazz);
    }

    public static void d(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, null, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, null, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        print(Log.INFO, tag, null, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print(Log.INFO, tag, null, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        print(Log.WARN, tag, null, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        print(Log.ERROR, tag, null, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        print(Log.ERROR, tag, null, format, args);
    }

    public static void error(String tag, Throwable e, String format, Object... args) {
        print(Log.ERROR, tag, e, format, args);
    }

    public static void exception(String tag, Throwable e, String format, Object... args) {
        print(Log.ERROR, tag, e, format, args);
    }

    public static void printException(String tag, Throwable e, String format, Object... args) {
        print(Log.ERROR, tag, e, format, args);
    }

    public static void printErrStackTrace(String tag, Throwable e, String format, Object... args) {
        print(Log.ERROR, tag, e, format, args);
    }

    public static void printError(String tag, Throwable e, String format, Object... args) {
        print(Log.ERROR, tag, e, format, args);
    }

    private static void print(int level, String tag, Throwable e, String format, Object... args) {
        String text = format == null ? "" : format;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException ignored) {
                // a format that does not fit its arguments is logged as written
            }
        }
        if (e != null) {
            text = text + "\n" + Log.getStackTraceString(e);
        }
        Log.println(level, tag == null ? "ECSDK" : tag, text);
    }
}
