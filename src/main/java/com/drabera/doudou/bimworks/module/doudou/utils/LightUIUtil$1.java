package com.drabera.doudou.bimworks.module.doudou.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Timer task that forces the soft keyboard open for editText; context and editText must be set
 * before it runs.
 */
final class LightUIUtil$1 extends TimerTask {

    Context context;
    EditText editText;

    @Override
    public void run() {
        final InputMethodManager imm = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
