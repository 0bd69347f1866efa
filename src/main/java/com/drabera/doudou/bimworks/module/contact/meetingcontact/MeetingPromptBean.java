/*
 * Holds a single char prompt value given at construction and changeable through the setter; being
 * a primitive char, it can never be null.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class MeetingPromptBean {

    private char promptName;

    public MeetingPromptBean(char promptName) {
        this.promptName = promptName;
    }

    public char getPromptName() {
        return promptName;
    }

    public void setPromptName(char promptName) {
        this.promptName = promptName;
    }
}
