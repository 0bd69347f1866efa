/*
 * Stores the newest message shown for a light app together with its unread count, as a row of the
 * SecretBoxBean table mapped by xUtils' annotations. AppId is the key, so there is at most one row
 * per app.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The latest message of a secret-box light app and its unread count; MsgTime in epoch milliseconds.
 */
@Table(name = "SecretBoxBean")
public class SecretBoxBean extends EntityBase {

    @Column(name = "AppId", isId = true)
    private String appId;
    @Column(name = "MsgTitle")
    private String msgTitle;
    @Column(name = "MsgContent")
    private String msgContent;
    @Column(name = "MsgIcon")
    private String msgIcon;
    /**
     * A long so that epoch milliseconds fit; an int would overflow after about 24.8 days' worth of
     * milliseconds.
     */
    @Column(name = "MsgTime")
    private long msgTime;
    /**
     * A plain count, 0 for a new bean since the int starts at 0.
     */
    @Column(name = "UnReadNum")
    private int unReadNum;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(String msgIcon) {
        this.msgIcon = msgIcon;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
