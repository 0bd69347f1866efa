/*
 * Members injector that sets ContactManager's package-visible userStorage field from a provider,
 * reading the provider once on each injectMembers call.
 */
package com.drabera.doudou.bimworks.im.manager;

import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactManager_MembersInjector implements MembersInjector<ContactManager> {
  private final Provider<UserStorage> userStorageProvider;

  public ContactManager_MembersInjector(Provider<UserStorage> userStorageProvider) {
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector<ContactManager> create(Provider<UserStorage> userStorageProvider) {
    return new ContactManager_MembersInjector(userStorageProvider);
  }

  @Override
  public void injectMembers(ContactManager instance) {
    // Rejects a null target with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStorage = userStorageProvider.get();
  }
}
