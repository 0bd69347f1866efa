/*
 * Dagger members injector for FrequentContactPresenter. It keeps a provider of UserStorage, and
 * injectMembers sets the presenter's userStorage field from it.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrequentContactPresenter_MembersInjector implements MembersInjector<FrequentContactPresenter> {
  private final Provider<UserStorage> userStorageProvider;

  public FrequentContactPresenter_MembersInjector(Provider<UserStorage> userStorageProvider) {
    // The assert runs only when JVM assertions are enabled.
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector<FrequentContactPresenter> create(
      Provider<UserStorage> userStorageProvider) {
    return new FrequentContactPresenter_MembersInjector(userStorageProvider);
  }

  @Override
  public void injectMembers(FrequentContactPresenter instance) {
    // A null presenter throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStorage = userStorageProvider.get();
  }
}
