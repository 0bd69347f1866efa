/*
 * Wraps a Session; postSession may post two of these that carry the same Session object.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Session;

public class SessionEvent {
    @NonNull public Session session;

    public SessionEvent(@NonNull Session session) {
        this.session = session;
    }
}
