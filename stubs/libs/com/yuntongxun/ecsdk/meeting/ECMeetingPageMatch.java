/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: one page of a
 * meeting list query.
 */
package com.yuntongxun.ecsdk.meeting;

public class ECMeetingPageMatch {

    private int page;
    private int pageSize;
    private boolean asc;

    public ECMeetingPageMatch(int page, int pageSize, boolean asc) {
        this.page = page;
        this.pageSize = pageSize;
        this.asc = asc;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
