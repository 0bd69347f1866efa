/*
 * Voice row for received messages: it supplies only the incoming layout, and all binding and
 * playback come from VoiceRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

/**
 * 接收语音
 */

public class VoiceRowReceiver extends VoiceRow {

    public VoiceRowReceiver(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_voice_receiver_new;
    }

}
