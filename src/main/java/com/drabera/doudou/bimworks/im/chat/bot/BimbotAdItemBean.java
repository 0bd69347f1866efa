/*
 * Holds one advertisement entry from the list that BimbotApi.fetchAdInfoList returns. It has plain
 * public String fields plus getters and setters. The times, jump link and picture are all kept as
 * raw strings, so any parsing or time comparison is left to the caller.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 类描述 : Bimbot广告接口所用Bean类
 */
@NotProguard
public class BimbotAdItemBean {

    public String id;
    public String owner;
    /**
     * Unparsed text; this class enforces no format on showTime or hiddenTime.
     */
    public String showTime;
    public String hiddenTime;
    public String jumpUrl;
    public String phonePic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getHiddenTime() {
        return hiddenTime;
    }

    public void setHiddenTime(String hiddenTime) {
        this.hiddenTime = hiddenTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPhonePic() {
        return phonePic;
    }

    public void setPhonePic(String phonePic) {
        this.phonePic = phonePic;
    }
}
