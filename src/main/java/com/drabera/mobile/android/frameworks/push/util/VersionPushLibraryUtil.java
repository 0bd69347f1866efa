/*
 * Reports the push library version string, kept in a public mutable static field.
 */
package com.drabera.mobile.android.frameworks.push.util;

public class VersionPushLibraryUtil {
    public static String sdkVersion = "1.0.1";

    public static String getSDKVersion() {
        return sdkVersion;
    }
}
