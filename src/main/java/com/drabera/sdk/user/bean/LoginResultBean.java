package com.drabera.sdk.user.bean;

/** The answer to a login: the decision (AppDecisionType) and, when let in, the ticket. */
public class LoginResultBean {
    private String decision;
    private String ticket;

    public String getDecision() {
        return decision;
    }

    public String getTicket() {
        return ticket;
    }
}
