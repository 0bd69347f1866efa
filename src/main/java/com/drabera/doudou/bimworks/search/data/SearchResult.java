/*
 * Groups SearchItem hits of one element type and keeps that type's class alongside the list of
 * results.
 */
package com.drabera.doudou.bimworks.search.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class SearchResult<T> {
    public Class<T> type;
    public List<SearchItem<T>> results;

    public SearchResult(Class<T> aClass) {
        this.type = aClass;
    }
}
