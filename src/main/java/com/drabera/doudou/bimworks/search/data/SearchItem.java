/*
 * A generic search hit that holds display text, a name, an icon given as a drawable resource id or
 * a URL, and either one data value or a list of values, along with the element class passed to the
 * constructor.
 */
package com.drabera.doudou.bimworks.search.data;

import android.support.annotation.DrawableRes;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class SearchItem<T> {
    public String content;
    public T data;
    public boolean canLoadMore = false;
    public List<T> dataList;
    public Class<T> type;
    public String name;
    @DrawableRes
    public int iconRes;
    public String iconUrl;

    public SearchItem(Class<T> aClass) {
        type = aClass;
    }
}
