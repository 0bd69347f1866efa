/*
 * A TextWatcher bound to one EditText that strips CR and LF chars after each edit and brings the
 * cursor back inside the text.
 */
package com.drabera.doudou.bimworks.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a one-line name: line breaks typed or pasted into the field are removed.
 */
public class SketchTextWatcher implements TextWatcher {

    private final EditText editText;

    public SketchTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Walks backwards, so a deletion never shifts chars that are still to be checked. s.delete
        // runs this watcher again, and the nested call can shorten the text further, so Math.min
        // keeps i in range.
        for (int i = s.length() - 1; i >= 0; i = Math.min(i, s.length()) - 1) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\r') {
                s.delete(i, i + 1);
            }
        }
        // Moves the cursor to the end if the removals left it beyond the text.
        if (editText.getSelectionEnd() > s.length()) {
            editText.setSelection(s.length());
        }
    }
}
