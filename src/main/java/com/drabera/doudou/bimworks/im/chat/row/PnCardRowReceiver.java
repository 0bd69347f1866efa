/*
 * Public-number card chat row for messages from others, using the receiver card layout; all
 * binding comes from PnCardRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class PnCardRowReceiver extends PnCardRow {
    public PnCardRowReceiver(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_pn_card_receiver_new;
    }
}
