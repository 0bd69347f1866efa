/*
 * Implements Dagger's MembersInjector for MessageStorage. It stores two providers and, on each
 * injectMembers call, assigns messageDatabase and userDatabase from one get() on each.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.database.MessageDatabase;
import com.drabera.doudou.bimworks.im.database.UserDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageStorage_MembersInjector implements MembersInjector<MessageStorage> {
    /**
     * Always true, so each `assertionsDisabled ||` test short-circuits: both providers are stored,
     * even null ones, and neither AssertionError is reached.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<MessageDatabase> messageDatabaseProvider;
    private final Provider<UserDatabase> userDatabaseProvider;

    public MessageStorage_MembersInjector(Provider<MessageDatabase> messageDatabaseProvider, Provider<UserDatabase> userDatabaseProvider) {
        if (assertionsDisabled || messageDatabaseProvider != null) {
            this.messageDatabaseProvider = messageDatabaseProvider;
            if (assertionsDisabled || userDatabaseProvider != null) {
                this.userDatabaseProvider = userDatabaseProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static MembersInjector<MessageStorage> create(Provider<MessageDatabase> messageDatabaseProvider, Provider<UserDatabase> userDatabaseProvider) {
        return new MessageStorage_MembersInjector(messageDatabaseProvider, userDatabaseProvider);
    }

    public void injectMembers(MessageStorage instance) {
        // A null target throws before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.messageDatabase = this.messageDatabaseProvider.get();
        instance.userDatabase = this.userDatabaseProvider.get();
    }
}
