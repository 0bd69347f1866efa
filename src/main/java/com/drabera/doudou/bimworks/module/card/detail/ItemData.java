/*
 * Holds one row of the card detail list: its type, fixed when the row is built, a title and value
 * text, and two flags, registered and highlighted, both false until set. The adapter reads all
 * five to choose the row's layout and style it.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.support.annotation.NonNull;

public class ItemData <T, V>{

    private String title;
    private String value;
    private boolean registered = false;
    private boolean highlighted = false;
    private ItemType type;

    public ItemData(@NonNull ItemType type){
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ItemType getType() {
        return type;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
