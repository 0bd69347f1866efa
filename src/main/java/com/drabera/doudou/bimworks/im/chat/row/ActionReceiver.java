/*
 * Gives ActionRow the receiver-side action layout, so holder creation and message binding are all
 * inherited from ActionRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

/**
 * @Description: 图文消息接收者
 */
public class ActionReceiver extends ActionRow {

    public ActionReceiver(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_action_receiver_new;
    }

}
