/*
 * Supplies the layout item_chat_pn_imgtxt_receiver_new to PnImgTxtRow, which does all inflation
 * and binding with it.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class PnImgTxtRowReceiver extends PnImgTxtRow {

    public PnImgTxtRowReceiver(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_pn_imgtxt_receiver_new;
    }

}
