/*
 * Supplies the receiver-side business card layout to BusinessCardRow, which does all holder
 * creation and message binding.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

/**
 * @Description 名片消息接收者
 */
public class BusinessCardReceiver extends BusinessCardRow {

    public BusinessCardReceiver(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_business_card_receiver_new;
    }
}
