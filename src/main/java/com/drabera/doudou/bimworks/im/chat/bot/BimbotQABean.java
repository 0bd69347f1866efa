/*
 * Holds one question and its answer; either may be null when it is not set.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A question and answer the bot found for a keyword.
 */
@NotProguard
public class BimbotQABean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
