/*
 * A mutable bean of five strings, each with a getter and a setter. It is marked NotProguard so
 * that its field names survive shrinking, which mapping by name needs.
 */
package com.drabera.doudou.bimworks.common;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * What a web page asks to share: type, title, content, icon and the body to open.
 */
@NotProguard
public class SentimentJsBean {

    /**
     * All five fields start as null; nothing in this class checks values or fills in defaults.
     */
    private String type;
    private String title;
    private String content;
    private String icon;
    private String body;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
