/*
 * LightAppRow variant that inflates the receiver light-app layout; all binding, menu and click
 * handling come from LightAppRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

public class LightAppRowReceiver extends LightAppRow {
    public LightAppRowReceiver(MessageCallback callback) {
        super(callback);
    }



    @Override
    protected int getLayoutRes() {
        return R.layout.item_chat_lightapp_receiver_new;
    }
}
