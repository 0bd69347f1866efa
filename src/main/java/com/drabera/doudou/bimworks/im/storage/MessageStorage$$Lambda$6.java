package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.data.Message;

import rx.Observable;
import rx.Subscriber;

/**
 * Each subscription runs updateSendStatus again for the captured message, so every subscriber
 * triggers its own database update.
 */
final /* lambda */ class MessageStorage$$Lambda$6 implements Observable.OnSubscribe {
    private MessageStorage storage;
    private Message message;

    MessageStorage$$Lambda$6(MessageStorage messageStorage, Message message) {
        this.storage = messageStorage;
        this.message = message;
    }

    @Override
    public void call(Object obj) {
        storage.updateSendStatus(message, (Subscriber) obj);
    }
}
