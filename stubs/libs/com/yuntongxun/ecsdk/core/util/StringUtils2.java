/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: its internal
 * string, number and error helpers.
 */
package com.yuntongxun.ecsdk.core.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class StringUtils2 {

    private StringUtils2() {
    }

    /** An error for a result code; 200 and 0 read as success. */
    public static ECError buildError(int code) {
        return new ECError(code, ECError.describe(code));
    }

    public static ECError buildError(int code, String message) {
        return new ECError(code, message);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isNullOrNil(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String nullAsNil(String s) {
        return s == null ? "" : s;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static int getInt(String s, int def) {
        return parseInt(s, def);
    }

    public static int toInt(String s, int def) {
        return parseInt(s, def);
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" or milliseconds; anything else gives the current time. */
    public static long parseDate(String s) {
        if (isEmpty(s)) {
            return currentTimeMillis();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            return parseLong(s, currentTimeMillis());
        }
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTicks() {
        return SystemClock.elapsedRealtime();
    }

    public static String[] split(String s, String separator) {
        if (isEmpty(s)) {
            return null;
        }
        return TextUtils.split(s, java.util.regex.Pattern.quote(separator));
    }

    public static String join(String[] items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /** A 1-based wire value kept within 1..count. */
    public static int clamp(int count, int value) {
        return Math.max(1, Math.min(count, value));
    }

    /** A plain number such as a VoIP account or a phone number. */
    public static boolean isSipNumber(String s) {
        return !isEmpty(s) && s.matches("\\+?\\d+");
    }
}
