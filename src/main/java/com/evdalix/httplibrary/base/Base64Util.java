/*
 * Encodes bytes as base64 on one line and decodes base64 text back into bytes, using Android's
 * Base64.
 */
package com.evdalix.httplibrary.base;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
