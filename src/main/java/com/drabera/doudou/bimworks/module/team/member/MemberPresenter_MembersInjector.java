/*
 * Fills MemberPresenter's roomStorage field from a Provider; injectMembers is the entry point and
 * delegates to injectRoomStorage.
 */
package com.drabera.doudou.bimworks.module.team.member;

import com.drabera.doudou.bimworks.im.storage.RoomStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberPresenter_MembersInjector
    implements MembersInjector<MemberPresenter> {
  private Provider<RoomStorage> roomStorageProvider;

  public MemberPresenter_MembersInjector(Provider<RoomStorage> roomStorageProvider) {
    this.roomStorageProvider = roomStorageProvider;
  }

  @Override
  public void injectMembers(MemberPresenter instance) {
    injectRoomStorage(instance);
  }

  public void injectRoomStorage(MemberPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so whether instances are shared is up to it.
    instance.roomStorage = roomStorageProvider.get();
  }
}
