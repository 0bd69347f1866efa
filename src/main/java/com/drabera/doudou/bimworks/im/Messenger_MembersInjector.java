/*
 * Sets the single MessageStorage field of a Messenger from the provider captured at construction.
 * injectMembers casts its argument, so anything other than a Messenger throws ClassCastException,
 * and a null instance gets a NullPointerException. Because assertionsDisabled is fixed to true in
 * the static block, the constructor's null check never runs, and a null provider only fails when
 * injectFields calls get.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Messenger_MembersInjector implements MembersInjector {
    private static final boolean assertionsDisabled;
    private final Provider<MessageStorage> messageStorageProvider;

    @Override
    public void injectMembers(Object instance) {
        this.injectFields((Messenger) instance);
    }

    public Messenger_MembersInjector(Provider<MessageStorage> messageStorageProvider) {
        if(!assertionsDisabled && messageStorageProvider == null) {
            throw new AssertionError();
        } else {
            this.messageStorageProvider = messageStorageProvider;
        }
    }

    public static MembersInjector<Messenger> create(Provider<MessageStorage> messageStorageProvider) {
        return new Messenger_MembersInjector(messageStorageProvider);
    }

    public void injectFields(Messenger instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.messageStorage = this.messageStorageProvider.get();
        }
    }

    static {
        assertionsDisabled = true;
    }
}
