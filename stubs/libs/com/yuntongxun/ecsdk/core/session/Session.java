/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the signed-in
 * account's SDK session and the values it keeps.
 */
package com.yuntongxun.ecsdk.core.session;

import com.yuntongxun.ecsdk.core.message.Message2;

public final class Session {

    private final String account;
    private final Message2 message = new Message2();

    public Session(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public Message2 getMessage() {
        return message;
    }
}
