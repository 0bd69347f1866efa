/*
 * isMainThread is true only on the main thread; a thread without a looper gets null and so false.
 */
package com.drabera.doudou.bimworks.util;

import android.os.Looper;

public class SystemUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
