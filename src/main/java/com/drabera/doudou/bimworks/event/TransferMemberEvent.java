package com.drabera.doudou.bimworks.event;

/**
 * The member picked to take over a team or group.
 */
public class TransferMemberEvent {
    private final String userId;
    private final String userName;

    public TransferMemberEvent(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
