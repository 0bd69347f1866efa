/*
 * Names, by id only, the session that postSessionClear reports.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class SessionClearEvent {
    @NonNull public String sessionId;

    public SessionClearEvent(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }
}
