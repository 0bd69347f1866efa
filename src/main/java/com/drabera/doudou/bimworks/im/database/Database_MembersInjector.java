/*
 * Dagger members injector that fills Database.briteDatabase from a provider; injectMembers
 * delegates to injectDatabase, which rejects a null target.
 */
package com.drabera.doudou.bimworks.im.database;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Database_MembersInjector implements MembersInjector<Database> {
  private final Provider<BriteDatabase> briteDatabaseProvider;

  @Override
  public void injectMembers(Database instance) {
    injectDatabase(instance);
  }

  public Database_MembersInjector(Provider<BriteDatabase> briteDatabaseProvider) {
    assert briteDatabaseProvider != null;
    this.briteDatabaseProvider = briteDatabaseProvider;
  }

  public static MembersInjector<Database> create(Provider<BriteDatabase> briteDatabaseProvider) {
    return new Database_MembersInjector(briteDatabaseProvider);
  }

  public void injectDatabase(Database instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether Database instances share one BriteDatabase
    // depends on the provider's scope.
    instance.briteDatabase = briteDatabaseProvider.get();
  }

}
