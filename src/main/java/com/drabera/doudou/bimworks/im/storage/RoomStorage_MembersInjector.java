/*
 * Implements Dagger's MembersInjector for RoomStorage. Each injectMembers call assigns
 * roomDatabase and userStorage from one get() on each stored provider.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.database.RoomDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomStorage_MembersInjector implements MembersInjector<RoomStorage> {
    /**
     * Fixed to true, so the constructor always stores both providers and the AssertionError lines
     * are never reached.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<RoomDatabase> roomDatabaseProvider;
    private final Provider<UserStorage> userStorageProvider;

    public RoomStorage_MembersInjector(Provider<RoomDatabase> roomDatabaseProvider, Provider<UserStorage> userStorageProvider) {
        if (assertionsDisabled || roomDatabaseProvider != null) {
            this.roomDatabaseProvider = roomDatabaseProvider;
            if (assertionsDisabled || userStorageProvider != null) {
                this.userStorageProvider = userStorageProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static MembersInjector<RoomStorage> create(Provider<RoomDatabase> roomDatabaseProvider, Provider<UserStorage> userStorageProvider) {
        return new RoomStorage_MembersInjector(roomDatabaseProvider, userStorageProvider);
    }

    public void injectMembers(RoomStorage instance) {
        // A null target throws NullPointerException before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.roomDatabase = this.roomDatabaseProvider.get();
        instance.userStorage = this.userStorageProvider.get();
    }
}
