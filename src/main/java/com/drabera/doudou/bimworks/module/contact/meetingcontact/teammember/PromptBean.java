/*
 * Holds one mutable prompt string, set through the constructor or the setter and read back through
 * getPromptName.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class PromptBean {

    private String promptName;

    public PromptBean(String prompt) {
        this.promptName = prompt;
    }

    public String getPromptName() {
        return promptName;
    }

    public void setPromptName(String promptName) {
        this.promptName = promptName;
    }
}
