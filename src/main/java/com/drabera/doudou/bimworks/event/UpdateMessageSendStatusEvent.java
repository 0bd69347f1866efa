/*
 * Wraps one Message as an event payload; its public field is marked non-null, so callers must not
 * pass null.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Message;

public class UpdateMessageSendStatusEvent {
    @NonNull
    public Message message;

    public UpdateMessageSendStatusEvent(@NonNull Message message) {
        this.message = message;
    }
}
