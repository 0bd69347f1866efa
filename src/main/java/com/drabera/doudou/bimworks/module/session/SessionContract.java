package com.drabera.doudou.bimworks.module.session;

import com.drabera.doudou.bimworks.im.data.Session;

import java.util.List;

/**
 * Contract between a conversation list and its presenter.
 */
public interface SessionContract {
    interface View {
        void onSessionsLoaded(List<Session> sessions);
        void onSessionUpdated(Session session);
    }
}
