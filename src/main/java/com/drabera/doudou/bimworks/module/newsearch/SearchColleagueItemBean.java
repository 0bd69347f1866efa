/*
 * Holds the keyword for that row, given at construction and replaceable through setKeywords; no
 * other state is kept.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The "search colleagues for this keyword" row.
 */
@NotProguard
public class SearchColleagueItemBean {

    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public SearchColleagueItemBean(String keywords) {
        this.keywords = keywords;
    }
}
