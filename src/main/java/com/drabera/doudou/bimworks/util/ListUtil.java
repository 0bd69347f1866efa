/*
 * Null-tolerant checks in which a null collection counts as empty, with size 0.
 */
package com.drabera.doudou.bimworks.util;

import java.util.Collection;

public class ListUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
