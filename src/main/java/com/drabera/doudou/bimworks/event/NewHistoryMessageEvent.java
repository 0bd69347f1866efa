/*
 * Stores the list given to postNewHistoryMessages by reference, so subscribers share that instance
 * with the poster.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.data.Message;

import java.util.List;

public class NewHistoryMessageEvent {
    @NonNull public List<Message> messages;

    public NewHistoryMessageEvent(@NonNull List<Message> messages) {
        this.messages = messages;
    }
}
