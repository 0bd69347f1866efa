/*
 * Implements Dagger's MembersInjector for SessionSettingManager. Each injectMembers call delegates
 * to injectFields, which takes one value from each provider and assigns the sessionStorage and
 * teamStorage fields.
 */
package com.drabera.doudou.bimworks.im.manager;

import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionSettingManager_MembersInjector
    implements MembersInjector<SessionSettingManager> {
  private static final boolean assertionsDisabled;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<TeamStorage> teamStorageProvider;

  static {
    // Because the flag is fixed to true, the constructor's null checks never throw. A null
    // provider is stored as given and fails only when injectFields calls get() on it.
    assertionsDisabled = true;
  }

  @Override
  public void injectMembers(SessionSettingManager instance) {
    injectFields(instance);
  }

  public SessionSettingManager_MembersInjector(
      Provider<SessionStorage> sessionStorageProvider,
      Provider<TeamStorage> teamStorageProvider) {
    if (!assertionsDisabled && sessionStorageProvider == null) {
      throw new AssertionError();
    }
    this.sessionStorageProvider = sessionStorageProvider;
    if (!assertionsDisabled && teamStorageProvider == null) {
      throw new AssertionError();
    }
    this.teamStorageProvider = teamStorageProvider;
  }

  public static MembersInjector<SessionSettingManager> create(
      Provider<SessionStorage> sessionStorageProvider,
      Provider<TeamStorage> teamStorageProvider) {
    return new SessionSettingManager_MembersInjector(sessionStorageProvider, teamStorageProvider);
  }

  /**
   * A null target throws NullPointerException before any provider is asked. get() is called once
   * per provider for each injection.
   */
  public void injectFields(SessionSettingManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStorage = sessionStorageProvider.get();
    instance.teamStorage = teamStorageProvider.get();
  }
}
