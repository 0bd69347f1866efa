/*
 * Supplies DiscussDetailPresenter's roomStorage field from a Provider, calling get() on each
 * injectMembers call. The create method builds the same injector through the constructor. The
 * provider null check runs only when Java assertions are enabled, while a null instance always
 * throws NullPointerException.
 */
package com.drabera.doudou.bimworks.module.team.discussDetail;

import com.drabera.doudou.bimworks.im.storage.RoomStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscussDetailPresenter_MembersInjector implements MembersInjector<DiscussDetailPresenter> {
  private final Provider<RoomStorage> roomStorageProvider;

  public DiscussDetailPresenter_MembersInjector(Provider<RoomStorage> roomStorageProvider) {
    assert roomStorageProvider != null;
    this.roomStorageProvider = roomStorageProvider;
  }

  public static MembersInjector<DiscussDetailPresenter> create(Provider<RoomStorage> roomStorageProvider) {
      return new DiscussDetailPresenter_MembersInjector(roomStorageProvider);
  }

  @Override
  public void injectMembers(DiscussDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.roomStorage = roomStorageProvider.get();
  }

}
