/*
 * Stand-in for the chips fork (com.android.ex.chips, published nowhere): one chip in the text.
 */
package com.android.ex.chips.recipientchip;

public interface DrawableRecipientChip {
    /** The text the chip stands for. */
    CharSequence getValue();
}
