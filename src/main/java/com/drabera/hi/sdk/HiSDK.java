/*
 * Loading the native library in a static block binds intentHiAPP before first use.
 */
package com.drabera.hi.sdk;

public final class HiSDK {

    static {
        System.loadLibrary("hna-hi");
    }

    public static native void intentHiAPP();
}
