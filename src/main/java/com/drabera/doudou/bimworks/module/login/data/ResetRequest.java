/*
 * Holds the two values sent to set a new password, reached only through getters and setters; both
 * stay null until set.
 */
package com.drabera.doudou.bimworks.module.login.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Body to set a new password in a verified session.
 */
@NotProguard
public class ResetRequest {

    private String sessionId;
    /**
     * Kept as given; nothing in this class checks or transforms it.
     */
    private String password;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
