/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the second
 * string helper of its meeting and ring code.
 */
package com.yuntongxun.ecsdk.core.util;

import com.yuntongxun.ecsdk.core.setup.SdkConfig;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String nullAsEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isTrue(Boolean b) {
        return b != null && b;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static int parseInt(String s, int def) {
        return StringUtils2.parseInt(s, def);
    }

    /** An account already carrying the application's prefix ("prefix$account"). */
    public static boolean hasAccountPrefix(String account) {
        String prefix = SdkConfig.getAccountPrefix();
        return !isEmpty(account) && !isEmpty(prefix) && account.startsWith(prefix + "$");
    }
}
