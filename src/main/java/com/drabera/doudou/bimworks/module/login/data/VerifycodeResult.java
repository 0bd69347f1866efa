package com.drabera.doudou.bimworks.module.login.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Answer to a verification code: whether it is right, and the session to reset the password in.
 */
@NotProguard
public class VerifycodeResult {

    private boolean verification;
    private String sessionId;

    public boolean isVerification() {
        return verification;
    }

    public void setVerification(boolean verification) {
        this.verification = verification;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
