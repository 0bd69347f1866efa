/*
 * A position and a count passed through PeopleUI.updateItem to the adapter.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.widget;

public class ItemPayload {
    public int position;
    public int count;
}
