/*
 * Fills the five storage fields of a MessageService from injected providers. The providers are
 * captured once, by the constructor or by create. Each call to injectMembers or injectFields then
 * asks every provider for a value and writes it into the matching field of the given instance, so
 * the providers decide whether the instances are shared or fresh.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageService_MembersInjector implements MembersInjector {
    /**
     * Set to true in the static block, so every null check in the constructor short-circuits and
     * null providers are stored without an AssertionError; a null provider would only fail later,
     * when injectFields calls get on it.
     */
    private static final boolean assertionsDisabled;
    private final Provider<MessageStorage> messageStorageProvider;
    private final Provider<TeamStorage> teamStorageProvider;
    private final Provider<SessionStorage> sessionStorageProvider;
    private final Provider<RoomStorage> roomStorageProvider;
    private final Provider<UserStorage> userStorageProvider;

    @Override
    public void injectMembers(Object instance) {
        // The untyped entry point casts its argument, so passing anything other than a
        // MessageService throws ClassCastException before any field is set.
        this.injectFields((MessageService) instance);
    }

    public MessageService_MembersInjector(Provider<MessageStorage> messageStorageProvider, Provider<TeamStorage> teamStorageProvider, Provider<SessionStorage> sessionStorageProvider, Provider<RoomStorage> roomStorageProvider, Provider<UserStorage> userStorageProvider) {
        if(!assertionsDisabled && messageStorageProvider == null) {
            throw new AssertionError();
        } else {
            this.messageStorageProvider = messageStorageProvider;
            if(!assertionsDisabled && teamStorageProvider == null) {
                throw new AssertionError();
            } else {
                this.teamStorageProvider = teamStorageProvider;
                if(!assertionsDisabled && sessionStorageProvider == null) {
                    throw new AssertionError();
                } else {
                    this.sessionStorageProvider = sessionStorageProvider;
                    if(!assertionsDisabled && roomStorageProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.roomStorageProvider = roomStorageProvider;
                        if(!assertionsDisabled && userStorageProvider == null) {
                            throw new AssertionError();
                        } else {
                            this.userStorageProvider = userStorageProvider;
                        }
                    }
                }
            }
        }
    }

    /**
     * Static factory equivalent to the constructor, returned under the typed MembersInjector
     * interface.
     */
    public static MembersInjector<MessageService> create(Provider<MessageStorage> messageStorageProvider, Provider<TeamStorage> teamStorageProvider, Provider<SessionStorage> sessionStorageProvider, Provider<RoomStorage> roomStorageProvider, Provider<UserStorage> userStorageProvider) {
        return new MessageService_MembersInjector(messageStorageProvider, teamStorageProvider, sessionStorageProvider, roomStorageProvider, userStorageProvider);
    }

    /**
     * A null instance is rejected up front. Otherwise the fields are assigned in declaration
     * order, so if one provider throws, the fields before it are already set and the ones after it
     * keep their old values.
     */
    public void injectFields(MessageService instance) {
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.messageStorage = this.messageStorageProvider.get();
            instance.teamStorage = this.teamStorageProvider.get();
            instance.sessionStorage = this.sessionStorageProvider.get();
            instance.roomStorage = this.roomStorageProvider.get();
            instance.userStorage = this.userStorageProvider.get();
        }
    }

    static {
        assertionsDisabled = true;
    }
}
