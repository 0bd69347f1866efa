/*
 * Holds one search request: the keyword, an optional session id, paging values, and a map from
 * result type to the listener for those results. A Builder collects keyword, session and
 * listeners, and build copies them with offset and limit starting at -1. Paging is set afterwards
 * with setPageIndex and setPageSize. SearchEngine.search reads the map to choose which sources to
 * query and looks up each result's listener by type. It also stores its Subscription here, so
 * cancel can stop the search.
 */
package com.drabera.doudou.bimworks.search;

import com.drabera.doudou.bimworks.search.data.SearchResult;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class SearchJob {
    private Map<Class, SearchEngine.SearchResultListener> listeners;
    private String keyword;
    private String sessionId;
    private Subscription subscription;
    private int offset;
    private int limit;

    public static Builder newBuilder() {
        return new Builder();
    }


    private SearchJob(Builder builder) {
        this.keyword = builder.keyword;
        this.listeners = builder.listeners;
        this.sessionId = builder.sessionId;
        this.offset = builder.offset;
        this.limit = builder.limit;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public Map<Class, SearchEngine.SearchResultListener> getListeners() {
        return listeners;
    }

    /**
     * Matches only the exact class keys registered through addListener.
     */
    public SearchEngine.SearchResultListener getListener(SearchResult result) {
        return listeners.get(result.type);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Does nothing before search has stored a subscription, or after it has finished or been
     * cancelled.
     */
    public void cancel() {
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Only the setters can make offset and limit positive. Both must be positive to select the
     * paged search, where offset is the page (from 1) and limit the page size.
     */
    public void setPageIndex(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setPageSize(int limit) {
        this.limit = limit;
    }

    public static class Builder {
        /**
         * A HashMap, so SearchEngine visits types in hash order. A second listener for the same
         * class replaces the first.
         */
        private Map<Class, SearchEngine.SearchResultListener> listeners = new HashMap<>();
        private String keyword;
        private String sessionId;

        /**
         * -1 keeps a job unpaged unless both setters are later given positive values.
         */
        private int offset = -1;
        private int limit = -1;

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public <T>Builder addListener(Class<T> k, SearchEngine.SearchResultListener<T> h) {
            listeners.put(k, h);
            return this;
        }

        public SearchJob build() {
            return new SearchJob(this);
        }
    }

}
