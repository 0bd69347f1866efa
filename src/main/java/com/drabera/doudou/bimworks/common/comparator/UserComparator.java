/*
 * Orders users alphabetically by their pinyin string using String.compareTo; compare casts both
 * arguments to User.
 */
package com.drabera.doudou.bimworks.common.comparator;

import com.drabera.doudou.bimworks.im.data.User;

import java.util.Comparator;

public class UserComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsers((User) lhs, (User) rhs);
    }

    public int compareUsers(User lhs, User rhs) {
        // A null left user returns -1 whatever the right one is.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        return lhs.getPinyin().compareTo(rhs.getPinyin());
    }
}
