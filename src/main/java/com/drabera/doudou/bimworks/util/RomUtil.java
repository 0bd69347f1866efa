/*
 * getProp reads one system property by reflection. Both checks treat an empty or unreadable value
 * as absent.
 */
package com.drabera.doudou.bimworks.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the vendor ROMs apart by their system properties.
 */
public class RomUtil {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        // EMUI is also assumed for any device whose manufacturer is HUAWEI, in any letter case,
        // even without the property.
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String getProp(String name) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            // get is a static method, so invoke gets null as the receiver. Any failure, including
            // a missing class, yields null.
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
