/*
 * Sets ACT_ZJGKPTImagePager.messageStorage from a Dagger provider whenever injectMembers is called
 * on an activity, and rejects a null activity with a NullPointerException.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.ui;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ACT_ZJGKPTImagePager_MembersInjector
  implements MembersInjector<ACT_ZJGKPTImagePager> {
  private final Provider<MessageStorage> messageStorageProvider;

  public ACT_ZJGKPTImagePager_MembersInjector(Provider<MessageStorage> messageStorageProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert messageStorageProvider != null;
    this.messageStorageProvider = messageStorageProvider;
  }

  public static MembersInjector<ACT_ZJGKPTImagePager> create(
      Provider<MessageStorage> messageStorageProvider) {
    return new ACT_ZJGKPTImagePager_MembersInjector(messageStorageProvider);
  }

  @Override
  public void injectMembers(ACT_ZJGKPTImagePager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection; whether it returns the same storage each time depends on the
    // provider's binding.
    instance.messageStorage = messageStorageProvider.get();
  }
}
