/*
 * Holds a single list of CalendarDetail entries behind a getter and setter; nothing fills a
 * default, so the list may be null.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * The items of one calendar day.
 */
@NotProguard
public class CalendarDetailModel {

    private List<CalendarDetail> items;

    public List<CalendarDetail> getItems() {
        return items;
    }

    public void setItems(List<CalendarDetail> items) {
        this.items = items;
    }
}
