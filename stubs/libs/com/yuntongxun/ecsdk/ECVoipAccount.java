/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a meeting
 * member's address: a VoIP account, or a phone number when isVoip is false.
 */
package com.yuntongxun.ecsdk;

public class ECVoipAccount {

    private final String account;
    private final boolean voip;

    public ECVoipAccount(String account, boolean voip) {
        this.account = account;
        this.voip = voip;
    }

    public String getAccount() {
        return account;
    }

    public boolean isVoip() {
        return voip;
    }
}
