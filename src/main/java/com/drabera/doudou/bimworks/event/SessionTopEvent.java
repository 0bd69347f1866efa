/*
 * Names a session by id only; postSessionTop builds it from its argument.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class SessionTopEvent {
    @NonNull public String sessionId;

    public SessionTopEvent(@NonNull String sessionId) {
        this.sessionId = sessionId;
    }
}
