/*
 * Stand-in for the native library libhna-hi behind HiSDK.intentHiAPP (the call that hands over to the
 * separate Hi app), which is not in the tree and cannot load under Robolectric: a shadow that keeps the
 * library from loading and counts the hand-overs, as no Hi app is installed here.
 */
package com.drabera.hi.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HiSDK.class)
public class ShadowHiSDK {

    /** How many times the app handed over to the Hi app. */
    public static int calls;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void intentHiAPP() {
        calls++;
    }
}
