/*
 * LightAppRow variant that inflates the sender light-app layout; all binding, menu and click
 * handling come from LightAppRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class LightAppRowSender extends LightAppRow {
    public LightAppRowSender(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_chat_lightapp_sender_new;
    }
}
