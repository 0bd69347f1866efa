/*
 * Orders instances by sortKey: compareTo casts its raw argument to this class and delegates to
 * compareSortKey, which compares both keys with String.compareTo.
 */
package com.drabera.doudou.bimworks.module.meet.data;

public class FileModelDelete implements Comparable {

    private String sortKey;

    public int compareTo(Object object) {
        FileModelDelete fileModelDelete = (FileModelDelete) object;
        return compareSortKey(fileModelDelete);
    }

    public String getSortKey() {
        return sortKey;
    }

    public int compareSortKey(FileModelDelete fileModel) {
        return getSortKey().compareTo(fileModel.getSortKey());
    }
}
