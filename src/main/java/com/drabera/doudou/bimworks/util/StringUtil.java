/*
 * Static string checks for blank text, phone numbers, digits, email addresses, allowed name chars
 * and CJK or double-byte content, plus substringAfter. A null argument gives false, or "" for
 * substringAfter.
 */
package com.drabera.doudou.bimworks.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Matches 1 followed by exactly ten more digits, and \d matches only 0-9 here.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean isBlank(String text) {
        // trim removes only chars up to U+0020, so a full-width space is not blank.
        return text == null || text.trim().length() == 0;
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        // Spaces around the number are ignored, unlike in isNumeric, where " 12" fails.
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isNumeric(String text) {
        // An empty string fails, because + needs at least one digit.
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * True when the text holds anything besides letters (any script), digits, spaces, '_', '-'
     * and '.'; emoji count as unsafe.
     */
    public static boolean hasUnsafeChars(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Emoji are surrogate chars, neither letters nor digits, so they return true. Tabs and
            // line breaks pass as whitespace.
            if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && c != '_' && c != '-' && c != '.') {
                return true;
            }
        }
        return false;
    }

    public static boolean isCjkChar(char c) {
        // Works on a single char, so ideographs outside the Basic Multilingual Plane are never
        // matched.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    public static boolean isChinese(char c) {
        return isCjkChar(c);
    }

    /**
     * True when some char lies outside the single-byte range (0-255).
     */
    public static boolean containsDoubleByte(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // 0xFF is the same threshold that SketchLengthFilter uses to give a char weight 2, so
            // "é" (0xE9) gives false.
            if (text.charAt(i) > 0xFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * The part after the first separator, or "" when the separator is absent.
     */
    public static String substringAfter(String text, String separator) {
        if (text == null || separator == null) {
            return "";
        }
        int index = text.indexOf(separator);
        // Uses the first occurrence, so "a:b:c" with ":" gives "b:c". An empty separator gives the
        // whole text.
        return index < 0 ? "" : text.substring(index + separator.length());
    }
}
