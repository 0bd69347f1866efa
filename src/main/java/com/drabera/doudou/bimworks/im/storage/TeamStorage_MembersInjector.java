/*
 * Implements Dagger's MembersInjector for TeamStorage. Each injectMembers call assigns
 * teamDatabase from one get() on the stored provider.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.database.TeamDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamStorage_MembersInjector implements MembersInjector<TeamStorage> {
    /**
     * Always true, so the constructor stores the provider even when null and never throws.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<TeamDatabase> teamDatabaseProvider;

    public TeamStorage_MembersInjector(Provider<TeamDatabase> teamDatabaseProvider) {
        if (assertionsDisabled || teamDatabaseProvider != null) {
            this.teamDatabaseProvider = teamDatabaseProvider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<TeamStorage> create(Provider<TeamDatabase> teamDatabaseProvider) {
        return new TeamStorage_MembersInjector(teamDatabaseProvider);
    }

    public void injectMembers(TeamStorage instance) {
        // A null target throws NullPointerException before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.teamDatabase = this.teamDatabaseProvider.get();
    }
}
