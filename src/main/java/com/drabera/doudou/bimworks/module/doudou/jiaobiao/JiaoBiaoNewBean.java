/*
 * Pairs one light app's id with a new-items flag. JiaoBiaoNumManager wraps it, with hasNew false,
 * in an EventNotifyBean tagged ITEM_SHOWNEW_TAG, which tells the listening screens to clear that
 * app's badge.
 */
package com.drabera.doudou.bimworks.module.doudou.jiaobiao;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Whether a light app has unread items, for its badge.
 */
@NotProguard
public class JiaoBiaoNewBean {

    private String appId;
    private boolean hasNew;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public JiaoBiaoNewBean(String appId, boolean hasNew) {
        this.appId = appId;
        this.hasNew = hasNew;
    }
}
