/*
 * Holds a single list of Summary entries; the setter keeps the caller's list, and nothing fills a
 * default, so it may be null.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Per-day counts of a calendar range.
 */
@NotProguard
public class CalendarSummaryModel {

    private List<Summary> summaries;

    public List<Summary> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<Summary> summaries) {
        this.summaries = summaries;
    }
}
