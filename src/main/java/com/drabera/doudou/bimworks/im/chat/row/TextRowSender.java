/*
 * Configures TextRow with the sender layout item_chat_text_sender_new. On each call it resolves
 * the bubble color from R.color.colorHighLightMsgSend through ColorUtil, using the context of the
 * holder being bound.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.util.ColorUtil;

public class TextRowSender extends TextRow {

    public TextRowSender(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_text_sender_new;
    }

    @Override
    protected int getBubbleColor(Context context) {
        return ColorUtil.getColor(context, R.color.colorHighLightMsgSend);
    }
}
