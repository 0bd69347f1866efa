/*
 * Wraps a changed Message for postUpdateMessage; send-status changes use a separate event type.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Message;

public class UpdateMessageEvent {
    @NonNull public Message message;

    public UpdateMessageEvent(@NonNull Message message) {
        this.message = message;
    }
}
