/*
 * Supplies the sender-side batch card layout to BatchBusinessCardRow, which creates the holder and
 * binds each message.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class BatchBusinessCardSender extends BatchBusinessCardRow {
    public BatchBusinessCardSender(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_batch_business_card_sender;
    }
}
