/*
 * A Dagger members injector that sets ConfOrderCheckService's package-private messageStorage field
 * from a Provider. Each injectMembers call asks the provider once, and a null instance is rejected
 * with a NullPointerException.
 */
package com.drabera.doudou.bimworks.service;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfOrderCheckService_MembersInjector implements MembersInjector<ConfOrderCheckService> {
  private final Provider<MessageStorage> messageStorageProvider;

  public ConfOrderCheckService_MembersInjector(Provider<MessageStorage> messageStorageProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get() inside injectMembers.
    assert messageStorageProvider != null;
    this.messageStorageProvider = messageStorageProvider;
  }

  public static MembersInjector<ConfOrderCheckService> create(
      Provider<MessageStorage> messageStorageProvider) {
    return new ConfOrderCheckService_MembersInjector(messageStorageProvider);
  }

  @Override
  public void injectMembers(ConfOrderCheckService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageStorage = messageStorageProvider.get();
  }
}
