/*
 * Wraps the deleted Message object itself; postMessageDelete passes its argument in unchanged.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Message;

public class MessageDeleteEvent {
    @NonNull public Message message;

    public MessageDeleteEvent(@NonNull Message message) {
        this.message = message;
    }
}
