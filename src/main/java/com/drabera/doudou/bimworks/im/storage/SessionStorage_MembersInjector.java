/*
 * Implements Dagger's MembersInjector for SessionStorage. Each injectMembers call assigns
 * sessionDatabase from one get() on the stored provider.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.im.database.SessionDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionStorage_MembersInjector
    implements MembersInjector<SessionStorage> {
  private static final boolean assertionsDisabled;

  private final Provider<SessionDatabase> sessionDatabaseProvider;

  static {
    // With the flag true, the null check on the provider never throws.
    assertionsDisabled = true;
  }

  @Override
  public void injectMembers(SessionStorage instance) {
    injectFields(instance);
  }

  public SessionStorage_MembersInjector(
      Provider<SessionDatabase> sessionDatabaseProvider) {
    if (!assertionsDisabled && sessionDatabaseProvider == null) {
      throw new AssertionError();
    }
    this.sessionDatabaseProvider = sessionDatabaseProvider;
  }

  public static MembersInjector<SessionStorage> create(
      Provider<SessionDatabase> sessionDatabaseProvider) {
    return new SessionStorage_MembersInjector(sessionDatabaseProvider);
  }

  public void injectFields(SessionStorage instance) {
    // A null target throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionDatabase = sessionDatabaseProvider.get();
  }
}
