package com.drabera.doudou.bimworks.common;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * What a web page hands the app to share into a chat: type "share", a title, a summary, an icon
 * and the link (body).
 */
@NotProguard
public class SentimentJsBean {
    private String type;
    private String title;
    private String content;
    private String icon;
    private String body;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getBody() {
        return body;
    }
}
