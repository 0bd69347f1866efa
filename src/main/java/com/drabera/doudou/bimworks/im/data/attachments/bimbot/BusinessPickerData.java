package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Options a bot web page asks the user to pick from; index is the one picked, sent back as JSON.
 */
@NotProguard
public class BusinessPickerData {

    public List<Item> data;
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @NotProguard
    public static class Item {

        private String title;
        private String value;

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
    }
}
