/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: decodes the
 * Base64 values calls carry.
 */
package com.yuntongxun.ecsdk.core.util;

import android.util.Base64;

public final class DecodeUtil {

    private DecodeUtil() {
    }

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
