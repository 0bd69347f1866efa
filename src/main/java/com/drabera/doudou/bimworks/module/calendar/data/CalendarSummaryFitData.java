/*
 * Combines a summary model and calendar events into one list of date strings through getFitList.
 * That call also recomputes the public eventCount as a side effect, so eventCount only holds a
 * meaningful value after getFitList has run.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class CalendarSummaryFitData {
    private CalendarSummaryModel summarys;
    private CalendarEvents events;
    public int eventCount;

    public CalendarSummaryFitData(CalendarSummaryModel summarys, CalendarEvents events) {
        this.summarys = summarys;
        this.events = events;
    }

    public CalendarSummaryModel getSummarys() {
        return summarys;
    }

    public CalendarEvents getEvents() {
        return events;
    }

    @NonNull
    public List<String> getFitList() {
        List<String> dates = new ArrayList<>();
        // Reset on every call so repeated calls do not accumulate; e.g. 3 summaries and 2 events
        // give five dates and eventCount 5, duplicate dates included.
        eventCount = 0;
        if (summarys != null && !ListUtil.isEmpty(summarys.getSummaries())) {
            eventCount += summarys.getSummaries().size();
            for (Summary summary : summarys.getSummaries()) {
                dates.add(summary.getDate());
            }
        }

        if (events != null && !ListUtil.isEmpty(events.getEvents())) {
            eventCount += events.getEvents().size();
            for (Event data : events.getEvents()) {
                dates.add(data.getDate());
            }
        }
        return dates;
    }
}
