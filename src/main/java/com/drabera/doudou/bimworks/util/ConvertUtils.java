/*
 * Forwards dp-to-pixel conversion to DensityUtil.dp2px, so both give the same result.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;

public class ConvertUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
