/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: one member
 * in the answer to ECChatManager.queryMessageReadStatus.
 */
package com.yuntongxun.ecsdk;

public class ECReadMessageMember {

    private final String account;
    private final long time;

    public ECReadMessageMember(String account, long time) {
        this.account = account;
        this.time = time;
    }

    public String getAccount() {
        return account;
    }

    /** When the member read the message (0 while unread). */
    public long getTime() {
        return time;
    }
}
