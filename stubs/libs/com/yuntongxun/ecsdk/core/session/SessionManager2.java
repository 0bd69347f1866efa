/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the SDK
 * session of the signed-in account and its store of meeting numbers.
 */
package com.yuntongxun.ecsdk.core.session;

import com.yuntongxun.ecsdk.core.storage.MeetingNoStorage;

public final class SessionManager2 {

    private static final SessionManager2 INSTANCE = new SessionManager2();

    private volatile Session session;
    private final MeetingNoStorage meetingNoStorage = new MeetingNoStorage();

    private SessionManager2() {
    }

    public static SessionManager2 getInstance() {
        return INSTANCE;
    }

    /** The session of the signed-in account, or null when signed out. */
    public static Session getSession() {
        return INSTANCE.session;
    }

    public void open(String account) {
        session = new Session(account);
    }

    public void close() {
        session = null;
        meetingNoStorage.clear();
    }

    public MeetingNoStorage getMeetingNoStorage() {
        return meetingNoStorage;
    }
}
