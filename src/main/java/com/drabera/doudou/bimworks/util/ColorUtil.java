/*
 * Resolves a colour resource to its ARGB int, returning 0, fully transparent, when the context is
 * null.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class ColorUtil {
    public static int getColor(Context context, @ColorRes int id) {
        if (context == null) {
            return 0;
        }
        return ContextCompat.getColor(context, id);
    }
}
