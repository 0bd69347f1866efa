package com.drabera.doudou.bimworks.module.favorite.search;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Heading or "more" row of one kind of favourite search result.
 */
@NotProguard
public class CollectionSearchItemPromptBean {

    private String title;
    private String promptText;
    private boolean titleVisible;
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

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public enum SearchType {
        MESSAGE, FILENOTICE
    }

    /**
     * promptText heads the group (the kind of result); title is the "more" link, shown with its
     * arrow only when titleVisible.
     */
    public CollectionSearchItemPromptBean(String promptText, String title, boolean titleVisible, SearchType searchType) {
        this.title = title;
        this.promptText = promptText;
        this.titleVisible = titleVisible;
        this.searchType = searchType;
    }
}
