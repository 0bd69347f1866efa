/*
 * Caps an EditText at maxLength characters: when a change makes the text longer, it cuts the text
 * back, moves the cursor to the end and shows the given message in a toast.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class ItemTextWatcher implements TextWatcher {

    private EditText editText;
    private int maxLength;
    private String message;
    private Context context;
    /**
     * Created on the first overflow and reused after that, so repeated overflows show the same
     * toast instead of new ones.
     */
    private Toast toast;

    public ItemTextWatcher(Context context, EditText editText, int maxLength, String message) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.message = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText == null) {
            return;
        }
        if (s != null && s.length() > maxLength) {
            String limitStr = s.toString().substring(0, maxLength);
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            }
            toast.show();
            // setText fires onTextChanged again, but the new text is at most maxLength long, so
            // the check fails and nothing recurses. Example: maxLength 5 turns "abcdef" into
            // "abcde".
            editText.setText(limitStr);
            Editable newable = editText.getText();
            editText.setSelection(newable.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
