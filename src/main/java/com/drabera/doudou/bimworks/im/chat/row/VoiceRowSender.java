/*
 * Voice row for sent messages: it supplies only the outgoing layout, and all binding and playback
 * come from VoiceRow.
 */
package com.drabera.doudou.bimworks.im.chat.row;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;

/**
 * 发送语音
 */

public class VoiceRowSender extends VoiceRow {

    public VoiceRowSender(MessageCallback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chat_voice_sender_new;
    }

}
