/*
 * Extends BaseResult with a payload of caller-chosen type T, readable through getData.
 */
package com.drabera.doudou.bimworks.module.colleagues.search;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.http.BaseResult;

@NotProguard
public class ColleagueSearchResult<T> extends BaseResult {
    T data;

    public T getData() {
        return data;
    }

}
