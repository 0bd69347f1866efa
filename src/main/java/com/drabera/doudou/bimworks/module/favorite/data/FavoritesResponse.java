/*
 * Holds a page of message favorites in a public list, beside a Meta that keeps total, page and
 * limit. Meta's three ints are private and go through getters and setters. Each stays 0 until it
 * is set.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One page of message favorites.
 */
@NotProguard
public class FavoritesResponse {

    public List<FavoriteData> favorites;
    public Meta meta;

    @NotProguard
    public static class Meta {

        private int total;
        private int page;
        private int limit;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
