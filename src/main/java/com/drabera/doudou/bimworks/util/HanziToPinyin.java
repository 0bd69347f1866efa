package com.drabera.doudou.bimworks.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * Chinese text to toneless pinyin (ICU's Han-Latin transform), for sorting and index letters.
 */
public class HanziToPinyin {

    private static Transliterator transliterator;

    /**
     * Lower-case pinyin with no spaces ("张三" gives "zhangsan"); other text is lower-cased.
     */
    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }

    public static String getPinyin(String text) {
        return toPinyin(text);
    }

    /**
     * The index letter: the upper-case first letter of the pinyin, or '#'.
     */
    public static int indexLetter(String text) {
        String pinyin = toPinyin(text);
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }
}
