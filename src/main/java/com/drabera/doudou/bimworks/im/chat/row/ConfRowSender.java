/*
 * Overrides ConferenceRow's getLayoutId to return the sender-side conference layout; the rest is
 * inherited.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class ConfRowSender extends ConferenceRow {
    public ConfRowSender(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_conference_sender_new;
    }
}
