/*
 * Holds the name shown in a heading row; the constructor sets it and setName can replace it later.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A heading row in a result list.
 */
@NotProguard
public class SearchResultPromptBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SearchResultPromptBean(String name) {
        this.name = name;
    }
}
