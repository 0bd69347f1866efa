/*
 * Carries one int sortOrder, fixed at construction and read only through getSortOrder.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.event;

public class EventMoudleSort {
    private int sortOrder;

    public EventMoudleSort(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
