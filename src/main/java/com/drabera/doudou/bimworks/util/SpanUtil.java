/*
 * The String overloads wrap the text in a SpannableString, and every path ends in
 * highlightSpannable(Context, Pattern, SpannableString), which adds the spans.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.drabera.doudou.bimworks.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours every match of a search pattern in a text.
 */
public class SpanUtil {

    public static SpannableString highlightText(Context context, Pattern pattern, String text) {
        // A null text becomes an empty SpannableString.
        return highlightSpannable(context, pattern, new SpannableString(text == null ? "" : text));
    }

    public static SpannableString highlight(Context context, Pattern pattern, String text) {
        return highlightText(context, pattern, text);
    }

    public static SpannableString highlightSpannable(Context context, Pattern pattern, String text) {
        // Goes through highlightText only to wrap the String, and highlightText calls the
        // SpannableString overload, so the two do not loop.
        return highlightText(context, pattern, text);
    }

    public static SpannableString highlightSpannable(Context context, Pattern pattern, SpannableString text) {
        if (pattern == null) {
            // With no pattern, the text is returned uncoloured.
            return text;
        }
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Empty matches, such as those from "a*", are skipped because they cover no chars.
            if (matcher.end() > matcher.start()) {
                // Spans are added to the given object itself, which is also what is returned. With
                // EXCLUSIVE_EXCLUSIVE, text typed at a span's edges stays uncoloured.
                text.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
