/*
 * Gives a UserStorage its UserDatabase through Dagger's MembersInjector contract: create or the
 * constructor keeps a provider, and each injectMembers call takes a database from it and assigns
 * it to the instance's field.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.database.UserDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserStorage_MembersInjector implements MembersInjector<UserStorage> {
    private final Provider<UserDatabase> userDatabaseProvider;

    private static final boolean assertionsDisabled;

    public UserStorage_MembersInjector(final Provider<UserDatabase> userDatabaseProvider) {
        // The static block sets assertionsDisabled to true, so this condition is always false and
        // a null provider is stored without an error.
        if (!assertionsDisabled && userDatabaseProvider == null) {
            throw new AssertionError();
        }
        this.userDatabaseProvider = userDatabaseProvider;
    }

    public static MembersInjector<UserStorage> create(final Provider<UserDatabase> userDatabaseProvider) {
        return new UserStorage_MembersInjector(userDatabaseProvider);
    }

    @Override
    public void injectMembers(final UserStorage instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userDatabase = this.userDatabaseProvider.get();
    }

    static {
        assertionsDisabled = true;
    }
}
