/*
 * Sets ZJDownloadClickListener's messageStorage from a provider each time injectMembers runs, so
 * each injected listener gets whatever the provider returns at that moment. A null instance is
 * rejected with NullPointerException. The null check on the provider runs only when assertions are
 * enabled.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZJDownloadClickListener_MembersInjector implements MembersInjector<ZJDownloadClickListener> {
  private final Provider<MessageStorage> storageProvider;

  public ZJDownloadClickListener_MembersInjector(Provider<MessageStorage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<ZJDownloadClickListener> create(Provider<MessageStorage> storageProvider) {
    return new ZJDownloadClickListener_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(ZJDownloadClickListener instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageStorage = storageProvider.get();
  }
}
