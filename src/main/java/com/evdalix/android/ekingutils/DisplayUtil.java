/*
 * Converts dp to pixels and reads screen and view sizes from the context's display metrics.
 */
package com.evdalix.android.ekingutils;

import android.content.Context;
import android.view.View;

public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which
        // truncates to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The view's height; measured when it is not laid out yet. */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // A view that is not laid out yet reports height 0, so it is measured with no limit, which
        // yields the height it wants.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }
}
