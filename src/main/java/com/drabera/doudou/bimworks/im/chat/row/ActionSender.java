/*
 * Supplies the sender-side action layout to ActionRow, which handles holder creation and message
 * binding.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

//图文消息发送者
public class ActionSender extends ActionRow {

    public ActionSender(MessageCallback messageCallback) {
        super(messageCallback);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_action_sender_new;
    }
}
