/*
 * Rounds dp times density to the nearest pixel: 10 dp at density 1.75 is 17.5, giving 18.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.refreshandload;

import android.content.Context;

public class Util {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
