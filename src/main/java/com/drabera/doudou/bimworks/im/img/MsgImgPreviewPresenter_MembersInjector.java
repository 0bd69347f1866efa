/*
 * Members injector that sets the presenter's package-visible messageStorage field from a provider,
 * reading the provider once on each injectMembers call.
 */
package com.drabera.doudou.bimworks.im.img;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MsgImgPreviewPresenter_MembersInjector
    implements MembersInjector<MsgImgPreviewPresenter> {
  private final Provider<MessageStorage> messageStorageProvider;

  public MsgImgPreviewPresenter_MembersInjector(Provider<MessageStorage> messageStorageProvider) {
    assert messageStorageProvider != null;
    this.messageStorageProvider = messageStorageProvider;
  }

  public static MembersInjector<MsgImgPreviewPresenter> create(
      Provider<MessageStorage> messageStorageProvider) {
    return new MsgImgPreviewPresenter_MembersInjector(messageStorageProvider);
  }

  @Override
  public void injectMembers(MsgImgPreviewPresenter instance) {
    // A null target fails at once with a clear message instead of failing later on field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageStorage = messageStorageProvider.get();
  }
}
