/*
 * Supplies MessageReadPresenter's userStorage field from a Dagger Provider. injectMembers asks the
 * provider for a value on each call and throws on a null instance.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReadPresenter_MembersInjector
    implements MembersInjector<MessageReadPresenter> {
  private final Provider<UserStorage> userStorageProvider;

  public MessageReadPresenter_MembersInjector(Provider<UserStorage> userStorageProvider) {
    // This assert checks only when assertions are enabled; otherwise a null provider surfaces
    // later, in injectMembers.
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector<MessageReadPresenter> create(
      Provider<UserStorage> userStorageProvider) {
    return new MessageReadPresenter_MembersInjector(userStorageProvider);  }

  @Override
  public void injectMembers(MessageReadPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStorage = userStorageProvider.get();
  }
}
