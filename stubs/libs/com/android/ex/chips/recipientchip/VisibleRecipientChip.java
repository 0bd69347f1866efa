/*
 * Stand-in for the chips fork (com.android.ex.chips, published nowhere): a chip as a highlighted span over its
 * value and separator.
 */
package com.android.ex.chips.recipientchip;

import android.graphics.Color;
import android.text.style.BackgroundColorSpan;

public class VisibleRecipientChip extends BackgroundColorSpan implements DrawableRecipientChip {
    private final CharSequence value;
    private final String text;

    public VisibleRecipientChip(CharSequence value, String text) {
        super(Color.LTGRAY);
        this.value = value;
        this.text = text;
    }

    @Override
    public CharSequence getValue() {
        return value;
    }

    /** The chip's whole text in the field, separator included. */
    public String getText() {
        return text;
    }
}
