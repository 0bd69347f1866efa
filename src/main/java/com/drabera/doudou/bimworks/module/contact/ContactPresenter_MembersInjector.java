/*
 * Fills ContactPresenter's userStorage field from a Provider. Each injection calls get() once, so
 * whether presenters share one UserStorage depends on that provider.
 */
package com.drabera.doudou.bimworks.module.contact;

import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactPresenter_MembersInjector implements MembersInjector<ContactPresenter> {
  private final Provider<UserStorage> userStorageProvider;

  public ContactPresenter_MembersInjector(Provider<UserStorage> userStorageProvider) {
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector<ContactPresenter> create(Provider<UserStorage> userStorageProvider) {
      return new ContactPresenter_MembersInjector(userStorageProvider);
  }

  @Override
  public void injectMembers(ContactPresenter instance) {
  
    injectUserStorage(instance);
  }

  public void injectUserStorage(ContactPresenter instance) {
    if (instance == null) {
      // Injecting into a null presenter fails immediately instead of leaving the field unset.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStorage = userStorageProvider.get();
  }
}
