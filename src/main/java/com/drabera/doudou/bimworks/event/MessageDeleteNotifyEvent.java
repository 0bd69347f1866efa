/*
 * Identifies a deleted message only by session id and message id strings, unlike
 * MessageDeleteEvent, which carries the Message.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class MessageDeleteNotifyEvent {
    public String sessionId;
    public String messageId;

    public MessageDeleteNotifyEvent(@NonNull String sessionId, @NonNull String messageId) {
        this.sessionId = sessionId;
        this.messageId = messageId;
    }
}
