/*
 * Holds paging numbers behind plain getters and setters; each int defaults to 0 when never set, so
 * a missing total reads as zero, not null.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Paging of a room or team list.
 */
@NotProguard
public class Meta {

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
