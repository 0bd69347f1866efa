/*
 * Conference-booking chat row for messages the user sent, using the sender conference card layout;
 * all binding comes from OrderConferenceRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class OrderConfRowSender extends OrderConferenceRow {
    public OrderConfRowSender(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_conference_sender_new;
    }
}
