/*
 * Each call builds and shows a new Toast, so quick calls queue one after another. The show,
 * showToast, showText and showRes names forward to the short variants.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short and long toasts from a text or a string resource.
 */
public class ToastUtil {

    public static void showShort(Context context, CharSequence text) {
        // Toast.makeText throws on a thread without a Looper, so call this from the main thread or
        // from a thread that has a looper.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortRes(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void show(Context context, @StringRes int resId) {
        showShortRes(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void showToast(Context context, @StringRes int resId) {
        showShortRes(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        showShort(context, text);
    }

    public static void showRes(Context context, @StringRes int resId) {
        showShortRes(context, resId);
    }
}
