/*
 * Pairs a session id with snippet text; both are marked @NonNull and are passed through from
 * postSessionSnippet.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class SessionSnippetEvent {
    @NonNull public String sessionId;
    @NonNull public String snippet;

    public SessionSnippetEvent(@NonNull String sessionId, @NonNull String snippet) {
        this.sessionId = sessionId;
        this.snippet = snippet;
    }
}
