/*
 * Orders CardData by pinyin for sorted card lists. Cards with empty pinyin come first, then pinyin
 * starting with an ASCII letter, then pinyin starting with anything else.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.card.data.CardData;

import java.util.Comparator;

public class CardComparator implements Comparator {

    @Override
    public int compare(Object cardDataA, Object cardDataB) {
        return compareByPinyin((CardData) cardDataA, (CardData) cardDataB);
    }

    /**
     * Within a group, plain case-sensitive String.compareTo decides. For example, "abc" against
     * "#x" returns -1 because only the first starts with a letter, and "" against "abc" also
     * returns -1.
     */
    public int compareByPinyin(CardData cardA, CardData cardB) {
        int result = 0;
        if (!TextUtils.isEmpty(cardA.getPinyin())) {
            if (!TextUtils.isEmpty(cardB.getPinyin())) {
                if (!TextUtils.isEmpty(cardA.getPinyin())
                        && !TextUtils.isEmpty(cardB.getPinyin())) {
                    String firstCharA = cardA.getPinyin().substring(0, 1);
                    String firstCharB = cardB.getPinyin().substring(0, 1);
                    boolean firstAIsEn = firstCharA.matches("[A-Za-z]");
                    boolean firstBIsEn = firstCharB.matches("[A-Za-z]");
                    if (!firstAIsEn) {
                        if (firstBIsEn) return 1;
                    }
                    if (firstAIsEn) {
                        if (!firstBIsEn) return -1;
                    }
                    result = cardA.getPinyin().compareTo(cardB.getPinyin());
                }
            } else {
                return 1;
            }
        } else {
            return TextUtils.isEmpty(cardB.getPinyin()) ? 0 : -1;
        }
        return result;

    }
}
