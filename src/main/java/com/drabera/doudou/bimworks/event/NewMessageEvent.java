/*
 * Wraps one new Message; postNewMessage posts it on the default EventBus.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Message;

public class NewMessageEvent {
    @NonNull public Message message;

    public NewMessageEvent(@NonNull Message message) {
        this.message = message;
    }
}
