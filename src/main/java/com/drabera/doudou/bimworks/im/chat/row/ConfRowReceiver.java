/*
 * Overrides ConferenceRow's getLayoutId to return the receiver-side conference layout; everything
 * else is inherited from ConferenceRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

/**
 * @Description 会议接收者Row
 */
public class ConfRowReceiver extends ConferenceRow {
    public ConfRowReceiver(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_conference_receiver_new;
    }
}
