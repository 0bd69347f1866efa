/*
 * Carries one text string as an event payload, set once and read through its getter.
 */
package com.drabera.doudou.bimworks.event;

public class WorkbenchRecyclerEvent {
    private String text;

    public WorkbenchRecyclerEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
