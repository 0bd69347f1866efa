/*
 * Holds a title, prompt text, a showMore flag and the SearchType that one row belongs to. All are
 * set through one constructor and can be read or changed through getters and setters.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Heading or "more" row of one kind of search result.
 */
@NotProguard
public class SearchItemPromptBean {

    private String title;
    private String promptText;
    private boolean showMore;
    private SearchType searchType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    /**
     * The four result kinds a row can belong to. The Parcelable wrapper stores a constant by its
     * name, so renaming one changes what goes into a parcel.
     */
    public enum SearchType {
        USER, ROOM, MESSAGE, COLLEAGUE
    }

    /**
     * No argument is checked, so title, promptText and searchType may each be null.
     */
    public SearchItemPromptBean(String title, String promptText, boolean showMore, SearchType searchType) {
        this.title = title;
        this.promptText = promptText;
        this.showMore = showMore;
        this.searchType = searchType;
    }
}
