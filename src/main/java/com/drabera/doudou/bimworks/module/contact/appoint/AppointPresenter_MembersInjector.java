/*
 * Fills the injected RoomStorage field of an AppointPresenter from a Provider; AppointPresenter's
 * constructor triggers this through the app component.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import com.drabera.doudou.bimworks.im.storage.RoomStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointPresenter_MembersInjector
    implements MembersInjector<AppointPresenter> {
  private final Provider<RoomStorage> roomStorageProvider;

  public AppointPresenter_MembersInjector(Provider<RoomStorage> roomStorageProvider) {
    assert roomStorageProvider != null;
    this.roomStorageProvider = roomStorageProvider;
  }

  public static MembersInjector<AppointPresenter> create(Provider<RoomStorage> roomStorageProvider) {
    return new AppointPresenter_MembersInjector(roomStorageProvider);
  }

  @Override
  public void injectMembers(AppointPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether instances are shared depends on the provider's
    // scope.
    instance.roomStorage = roomStorageProvider.get();
  }
}
