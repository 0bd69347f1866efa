package com.drabera.doudou.bimworks.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a name within MAX_LENGTH, where a character outside the single-byte range counts twice
 * (10 Chinese characters or 20 letters).
 */
public class SketchLengthFilter implements InputFilter {

    private static final int MAX_LENGTH = 20;

    private static int weight(char c) {
        // Chars above 0xFF weigh 2, the same line that containsDoubleByte draws in StringUtil.
        return c > 0xFF ? 2 : 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            // Counts only the chars that stay, skipping the span from dstart to dend that the
            // input replaces.
            if (i < dstart || i >= dend) {
                kept += weight(dest.charAt(i));
            }
        }
        int room = MAX_LENGTH - kept;
        int accepted = start;
        // Takes the longest prefix that fits. For example, with 8 Chinese chars kept (weight 16),
        // typing "abcde" leaves room for 4 and keeps "abcd".
        while (accepted < end && room - weight(source.charAt(accepted)) >= 0) {
            room -= weight(source.charAt(accepted));
            accepted++;
        }
        // Returning null tells the field to accept the source unchanged.
        return accepted == end ? null : source.subSequence(start, accepted);
    }
}
