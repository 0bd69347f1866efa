package com.drabera.doudou.bimworks.im.chat.widget.keyboard.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * Gives the view the height (of the keyboard); false when it already had it.
     */
    public static boolean refreshHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || height <= 0 || params.height == height) {
            return false;
        }
        params.height = height;
        view.requestLayout();
        return true;
    }

    public static boolean refreshView(View view, int height) {
        return refreshHeight(view, height);
    }
}
