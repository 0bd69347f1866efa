/*
 * Writes a string to the info log and splits anything over 4000 characters into 4000-character
 * pieces whose tags end in the start offset, such as tag0 and tag4000.
 */
package com.drabera.doudou.bimworks.util;

import android.util.Log;

public class Logger {
    public static void logLongMessage(String tag, String logStr) {
        if (logStr.length() > 4000) {
            for (int i = 0; i < logStr.length(); i += 4000) {
                if (i + 4000 < logStr.length())
                    Log.i(tag + i, logStr.substring(i, i + 4000));
                else
                    Log.i(tag + i, logStr.substring(i, logStr.length()));
            }
        } else {
            Log.i(tag, logStr);
        }
    }
}
