package com.drabera.doudou.bimworks.util;

import android.widget.Toast;

import com.drabera.doudou.bimworks.BimApp;

/**
 * One toast at a time: a new text replaces the toast on screen instead of queueing behind it.
 */
public class SingleToastUtil {

    private static Toast toast;

    public static void showSingle(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BimApp.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
