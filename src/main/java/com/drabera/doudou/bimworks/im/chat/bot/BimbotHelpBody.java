package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Body to ask the bot for its help questions.
 */
@NotProguard
public class BimbotHelpBody {

    private String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public BimbotHelpBody(String account) {
        this.account = account;
    }
}
