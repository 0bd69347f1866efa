/*
 * Asks for one page of meetings as two plain ints with no range checks, so a value never set reads
 * as 0.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Paging of the meeting list.
 */
@NotProguard
public class MeetMainRequestData {

    private int limit;
    private int skip;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }
}
