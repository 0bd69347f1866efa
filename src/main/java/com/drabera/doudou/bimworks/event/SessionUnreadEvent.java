/*
 * Pairs a session id with an unread count, passed through from postSessionUnread without any range
 * check.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class SessionUnreadEvent {
    @NonNull public String sessionId;
    public int unreadCount;

    public SessionUnreadEvent(@NonNull String sessionId, int unreadCount) {
        this.sessionId = sessionId;
        this.unreadCount = unreadCount;
    }
}
