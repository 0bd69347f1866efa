package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.HanziToPinyin;

import java.util.Comparator;

/**
 * Orders User objects by name; each argument is cast to User, so any other element type throws
 * ClassCastException.
 */
public class ContactComparator implements Comparator {


    @Override
    public int compare(Object o1, Object o2) {
        User user0 = (User) o1;
        User user1 = (User) o2;
        return compareUserNames(user0, user1);
    }

    public int compareUserNames(User user0, User user1) {
        // An empty name sorts first; two empty names count as equal.
        if (TextUtils.isEmpty(user0.getName())) {
            return TextUtils.isEmpty(user1.getName()) ? 0 : -1;
        } else if (TextUtils.isEmpty(user1.getName())) {
            return 1;
        } else {
            String name0 = user0.getName();
            String name1 = user1.getName();
            String py0 = HanziToPinyin.toPinyin(name0);
            String py1 = HanziToPinyin.toPinyin(name1);
            // An empty result of HanziToPinyin.toPinyin sorts before a non-empty one; two empty results count as equal.
            if(!TextUtils.isEmpty(py0) && !TextUtils.isEmpty(py1)){
               return  py0.compareTo(py1);
            }else if (TextUtils.isEmpty(py0)) {
                return TextUtils.isEmpty(py1) ? 0 : -1;
            }else{
                return 1;
            }
        }
    }
}
