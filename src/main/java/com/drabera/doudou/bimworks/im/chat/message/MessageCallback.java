/*
 * Declares the actions a message view can ask its host to perform: copying text, and forwarding,
 * deleting, resending and favoriting messages. It also covers loading older or latest history by
 * timestamp, playing voice clips one after another, switching audio output, and transcribing or
 * translating a message.
 */
package com.drabera.doudou.bimworks.im.chat.message;

import com.drabera.doudou.bimworks.im.data.Message;

public interface MessageCallback {
    void forwardMessage(Message message);

    void copyText(CharSequence text);

    void loadServerHistory(long timestamp);

    void loadMessagesBefore(String sessionId, long beforeTime);

    void playNextVoice(String messageId, boolean continuous);

    void deleteMessage(Message message);

    void setHeadphoneMode(boolean headphone);

    void resendMessage(Message message);

    void favoriteMessage(Message message);

    void favoriteToCloud(Message message);

    void loadLatestMessages();

    void transcribeMessage(Message data);

    void translateMessage(Message message);

    void showOriginalText(Message message);

    void packUpTranscript(Message message);
}
