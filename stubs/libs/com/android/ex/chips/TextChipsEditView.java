/*
 * Stand-in for the chips fork (com.android.ex.chips, published nowhere): a MultiAutoCompleteTextView whose appended
 * text becomes a chip, ended by the tokenizer's separator. A chip whose text is cut into is removed whole and
 * reported to OnRemoveChipListener; a backspace key is handed to OnInputListener when one is set.
 */
package com.android.ex.chips;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.MultiAutoCompleteTextView;

import com.android.ex.chips.recipientchip.DrawableRecipientChip;
import com.android.ex.chips.recipientchip.VisibleRecipientChip;

import java.util.Arrays;

public class TextChipsEditView extends MultiAutoCompleteTextView {
    public interface OnInputListener {
        void onInput();
    }

    public interface OnRemoveChipListener {
        void removeChip(DrawableRecipientChip chip);
    }

    private Tokenizer tokenizer;
    private OnInputListener onInputListener;
    private OnRemoveChipListener onRemoveChipListener;
    private boolean editing;

    public TextChipsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!editing) {
                    removeDamagedChips(s);
                }
            }
        });
    }

    @Override
    public void setTokenizer(Tokenizer t) {
        super.setTokenizer(t);
        tokenizer = t;
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    public void setOnRemoveChipListener(OnRemoveChipListener listener) {
        onRemoveChipListener = listener;
    }

    public DrawableRecipientChip[] getRecipients() {
        Spanned text = getText();
        DrawableRecipientChip[] chips = text.getSpans(0, text.length(), DrawableRecipientChip.class);
        Arrays.sort(chips, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return chips;
    }

    public void removeChip(DrawableRecipientChip chip) {
        Editable text = getText();
        int start = text.getSpanStart(chip);
        int end = text.getSpanEnd(chip);
        if (start >= 0) {
            text.removeSpan(chip);
            text.delete(start, end);
        }
    }

    /** Appends the text and makes the text after the last chip a chip. */
    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        Editable editable = getText();
        DrawableRecipientChip[] chips = getRecipients();
        int tokenStart = chips.length > 0 ? editable.getSpanEnd(chips[chips.length - 1]) : 0;
        String value = editable.subSequence(tokenStart, editable.length()).toString().trim();
        if (tokenizer == null || value.isEmpty()) {
            return;
        }
        String chipText = tokenizer.terminateToken(value).toString();
        editing = true;
        editable.replace(tokenStart, editable.length(), chipText);
        editing = false;
        editable.setSpan(new VisibleRecipientChip(value, chipText), tokenStart, tokenStart + chipText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void removeDamagedChips(Editable text) {
        for (VisibleRecipientChip chip : text.getSpans(0, text.length(), VisibleRecipientChip.class)) {
            int start = text.getSpanStart(chip);
            int end = text.getSpanEnd(chip);
            if (!text.subSequence(start, end).toString().equals(chip.getText())) {
                text.removeSpan(chip);
                editing = true;
                text.delete(start, end);
                editing = false;
                if (onRemoveChipListener != null) {
                    onRemoveChipListener.removeChip(chip);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && onInputListener != null) {
            onInputListener.onInput();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return connection == null ? null : new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && onInputListener != null) {
                    onInputListener.onInput();
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
