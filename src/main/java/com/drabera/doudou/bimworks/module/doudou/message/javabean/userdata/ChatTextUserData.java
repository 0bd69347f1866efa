package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

import com.drabera.doudou.bimworks.im.data.User;

/**
 * User data of a plain text message.
 */
public class ChatTextUserData extends ChatBaseUserData {

    private String textContent;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public ChatTextUserData(String textContent) {
        this.textContent = textContent;
    }
}
