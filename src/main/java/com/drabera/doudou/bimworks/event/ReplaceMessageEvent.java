/*
 * Pairs the message being replaced with its replacement, in the order postReplaceMessage passes
 * them; both are marked @NonNull.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Message;

public class ReplaceMessageEvent {
    @NonNull public Message oldMessage;
    @NonNull public Message newMessage;

    public ReplaceMessageEvent(@NonNull Message oldMessage, @NonNull Message newMessage) {
        this.oldMessage = oldMessage;
        this.newMessage = newMessage;
    }
}
