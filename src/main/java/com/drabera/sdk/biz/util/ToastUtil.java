/*
 * Shows the given text as a short toast on the given context.
 */
package com.drabera.sdk.biz.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
