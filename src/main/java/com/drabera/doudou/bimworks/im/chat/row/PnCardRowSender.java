/*
 * Public-number card chat row for messages the user sent, using the sender card layout; all
 * binding comes from PnCardRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class PnCardRowSender extends PnCardRow {
    public PnCardRowSender(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_pn_card_sender_new;
    }
}
