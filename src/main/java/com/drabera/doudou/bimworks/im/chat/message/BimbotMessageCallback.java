/*
 * Extends the message actions with callbacks for a bot's reply text and a bot reset.
 */
package com.drabera.doudou.bimworks.im.chat.message;

public interface BimbotMessageCallback extends MessageCallback {
    void onBotReply(String text);

    void onBotReset();

}
