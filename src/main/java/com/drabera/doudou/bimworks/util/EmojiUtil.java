/*
 * Converts between stored emoji aliases and displayed Unicode emoji with EmojiParser, mapping null
 * to an empty string. The three extra names all forward to toDisplayText.
 */
package com.drabera.doudou.bimworks.util;

import com.vdurmont.emoji.EmojiParser;

/**
 * Messages carry emoji as aliases (":smile:"); screens show them as Unicode emoji.
 */
public class EmojiUtil {

    public static String toDisplayText(String raw) {
        // Null gives "" rather than null.
        return raw == null ? "" : EmojiParser.parseToUnicode(raw);
    }

    public static String toRawText(String display) {
        // The reverse of toDisplayText: Unicode emoji become aliases before storing, and null
        // again gives "".
        return display == null ? "" : EmojiParser.parseToAliases(display);
    }

    public static String parseEmoji(String raw) {
        return toDisplayText(raw);
    }

    public static String convertEmoji(String raw) {
        return toDisplayText(raw);
    }

    public static String toPlainText(String raw) {
        return toDisplayText(raw);
    }
}
