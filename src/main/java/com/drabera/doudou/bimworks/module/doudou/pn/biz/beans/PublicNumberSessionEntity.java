/*
 * Maps a public number conversation summary to the xUtils table PN_SESSION, one row per public
 * number keyed by its id. Each row stores the account's name and avatar URL, a title and an unread
 * count. It also keeps creation and update times, plus sticky and receive flags. All state sits in
 * plain fields behind getters and setters, with no logic of its own.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公号Session Entity
 */
@Table(name = "PN_SESSION")
public class PublicNumberSessionEntity extends EntityBase {
    @Column(name = "PN_ID", isId = true)
    private String publicNumberId;
    @Column(name = "PN_ACCOUNT")
    private String publicNumberAccount;
    @Column(name = "PN_NAME")
    private String publicNumberName;
    @Column(name = "PN_HEAD_URL")
    private String publicNumberHeadUrl;
    @Column(name = "CREATE_TIME")
    private long createTime;
    @Column(name = "UPDATE_TIME")
    private long updateTime;
    @Column(name = "TITLE")
    private String title;
    @Column(name = "UNREAD_COUNT")
    private int unreadCount;
    /**
     * The DEFAULT clauses go into the column definitions, giving 0 and 1 to rows stored without a
     * value for these columns. A new Java object still starts with both flags false until the
     * setters run.
     */
    @Column(name = "IS_STICK", property = "DEFAULT 0")
    private boolean stick;
    @Column(name = "IS_RECEIVE", property = "DEFAULT 1")
    private boolean receive;

    public String getPublicNumberId() {
        return publicNumberId;
    }

    public void setPublicNumberId(String publicNumberId) {
        this.publicNumberId = publicNumberId;
    }

    public String getPublicNumberAccount() {
        return publicNumberAccount;
    }

    public void setPublicNumberAccount(String publicNumberAccount) {
        this.publicNumberAccount = publicNumberAccount;
    }

    public String getPublicNumberName() {
        return publicNumberName;
    }

    public void setPublicNumberName(String publicNumberName) {
        this.publicNumberName = publicNumberName;
    }

    public String getPublicNumberHeadUrl() {
        return publicNumberHeadUrl;
    }

    public void setPublicNumberHeadUrl(String publicNumberHeadUrl) {
        this.publicNumberHeadUrl = publicNumberHeadUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isStick() {
        return stick;
    }

    public void setStick(boolean stick) {
        this.stick = stick;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
