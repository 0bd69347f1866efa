/*
 * Pairs a session id with draft text; unlike the id, the draft is not marked @NonNull.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class SessionDraftEvent {
    @NonNull public String sessionId;
    public String draft;

    public SessionDraftEvent(@NonNull String sessionId, String draft) {
        this.sessionId = sessionId;
        this.draft = draft;
    }
}
