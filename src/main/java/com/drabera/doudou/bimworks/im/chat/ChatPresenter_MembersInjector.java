/*
 * Dagger members injector that copies a MessageStorage, SessionStorage and RoomStorage from their
 * providers into a ChatPresenter's package-private fields. Each injectMembers call asks every
 * provider again.
 */
package com.drabera.doudou.bimworks.im.chat;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<MessageStorage> messageStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<RoomStorage> roomStorageProvider;

  public ChatPresenter_MembersInjector(
      Provider<MessageStorage> messageStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<RoomStorage> roomStorageProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert messageStorageProvider != null;
    this.messageStorageProvider = messageStorageProvider;
    assert sessionStorageProvider != null;
    this.sessionStorageProvider = sessionStorageProvider;
    assert roomStorageProvider != null;
    this.roomStorageProvider = roomStorageProvider;
  }

  public static MembersInjector<ChatPresenter> create(
      Provider<MessageStorage> messageStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<RoomStorage> roomStorageProvider) {
    return new ChatPresenter_MembersInjector(
        messageStorageProvider, sessionStorageProvider, roomStorageProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageStorage = messageStorageProvider.get();
    instance.sessionStorage = sessionStorageProvider.get();
    instance.roomStorage = roomStorageProvider.get();
  }
}
