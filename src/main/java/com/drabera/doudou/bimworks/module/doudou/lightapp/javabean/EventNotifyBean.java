package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * An event for the screens: what happened (tag) and its data (payload).
 */
public class EventNotifyBean {

    private Object payload;
    private String tag;

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public EventNotifyBean(Object payload, String tag) {
        this.payload = payload;
        this.tag = tag;
    }
}
