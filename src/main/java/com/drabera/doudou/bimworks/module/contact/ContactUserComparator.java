/*
 * Orders contact users for the alphabetical list, using their pinyin.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.User;

import java.util.Comparator;

public class ContactUserComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers(((User) lhs), ((User) rhs));
    }


    /**
     * Users with empty pinyin come first, then pinyin starting with a Latin letter, then pinyin
     * starting with anything else; ties are broken with case-sensitive String.compareTo on the
     * full pinyin. For example, "" sorts before "zhang", which sorts before "#abc", and "Zhao"
     * sorts before "an".
     */
    public int compareUsers(User lhs, User rhs) {
        if (TextUtils.isEmpty(lhs.getPinyin())) {
            return TextUtils.isEmpty(rhs.getPinyin()) ? 0 : -1;
        } else if (TextUtils.isEmpty(rhs.getPinyin())) {
            return 1;
        } else if (!TextUtils.isEmpty(lhs.getPinyin()) && !TextUtils.isEmpty(rhs.getPinyin())) {
            String lstr = lhs.getPinyin().substring(0, 1);
            String rstr = rhs.getPinyin().substring(0, 1);
            boolean lm = lstr.matches("[A-Za-z]");
            boolean rm = rstr.matches("[A-Za-z]");
            if (!lm && rm) {
                return 1;
            } else if (lm && !rm) {
                return -1;
            } else {
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        }
        return 0;
    }
}
