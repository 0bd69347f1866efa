package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A question the bot offers as help.
 */
@NotProguard
public class BimbotHelpItemBean {

    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
