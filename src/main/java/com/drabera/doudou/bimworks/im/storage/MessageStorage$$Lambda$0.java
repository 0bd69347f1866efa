package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.data.Message;

import rx.functions.Func1;

/**
 * Func1 that returns the same message with its sender attached by attachUser.
 */
final /* lambda */ class MessageStorage$$Lambda$0 implements Func1 {
    private MessageStorage storage;

    MessageStorage$$Lambda$0(MessageStorage messageStorage) {
        this.storage = messageStorage;
    }

    @Override
    public Object call(Object obj) {
        return storage.attachUser((Message) obj);
    }
}
