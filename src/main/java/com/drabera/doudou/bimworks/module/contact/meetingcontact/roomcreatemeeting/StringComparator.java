/*
 * Orders objects as Strings with String.compareTo. A non-String argument throws
 * ClassCastException, and a null one throws NullPointerException.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import java.util.Comparator;

/**
 * 排序
 */
public class StringComparator implements Comparator {

    @Override
    public int compare(Object str1, Object str2) {
        return compareStrings((String) str1, (String) str2);
    }

    public int compareStrings(String str1, String str2) {
        return str1.compareTo(str2);
    }
}
