package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Body to create or change a reminder, with the accounts it is shared with.
 */
@NotProguard
public class MatterRequestData {

    private String content;
    private long tipAt;
    private String[] accounts;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTipAt() {
        return tipAt;
    }

    public void setTipAt(long tipAt) {
        this.tipAt = tipAt;
    }

    public String[] getAccounts() {
        return accounts;
    }

    public void setAccounts(String[] accounts) {
        this.accounts = accounts;
    }
}
