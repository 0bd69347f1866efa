package com.drabera.doudou.bimworks.im.chat.message;

import com.drabera.doudou.bimworks.im.data.Message;

public interface MessageCallback {
    void forwardMessage(Message message);

    void copyText(CharSequence text);

    void onTimeMark(long timestamp);

    void playAudio(String sessionId, long beforeTime);

    void setMuted(String messageId, boolean continuous);

    void deleteMessage(Message message);

    void setHeadphoneMode(boolean headphone);

    void showMessageDetail(Message message);

    void favoriteMessage(Message message);

    void favoriteToCloud(Message message);

    void onDismiss();

    void transcribeMessage(Message data);

    void translateMessage(Message message);

    void showOriginalText(Message message);

    void packUpTranscript(Message message);
}
