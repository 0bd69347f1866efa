/*
 * Fills the four storage fields of a DataSync from providers. DataSync's constructor triggers this
 * through the app component. The static create() and the constructor only store the providers.
 * injectFields() then takes one value from each provider and assigns it to the matching
 * package-visible field.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataSync_MembersInjector implements MembersInjector {
    private final Provider<UserStorage> userStorageProvider;

    private final Provider<RoomStorage> roomStorageProvider;

    private final Provider<SessionStorage> sessionStorageProvider;

    private final Provider<TeamStorage> teamStorageProvider;

    @Override
    public void injectMembers(Object instance) {
      // The Object is cast to DataSync, so any other type throws ClassCastException.
      injectFields((DataSync) instance);
    }

    public DataSync_MembersInjector(
        Provider<UserStorage> userStorageProvider,
        Provider<RoomStorage> roomStorageProvider,
        Provider<SessionStorage> sessionStorageProvider,
        Provider<TeamStorage> teamStorageProvider) {
      // These checks run only when Java assertions are enabled; otherwise a null provider is
      // stored as-is.
      assert userStorageProvider != null;
      this.userStorageProvider = userStorageProvider;
      assert roomStorageProvider != null;
      this.roomStorageProvider = roomStorageProvider;
      assert sessionStorageProvider != null;
      this.sessionStorageProvider = sessionStorageProvider;
      assert teamStorageProvider != null;
      this.teamStorageProvider = teamStorageProvider;
    }

    /**
     * Static factory that only forwards the four providers to the constructor.
     */
    public static MembersInjector<DataSync> create(Provider<UserStorage> userStorageProvider,
        Provider<RoomStorage> roomStorageProvider,
        Provider<SessionStorage> sessionStorageProvider,
        Provider<TeamStorage> teamStorageProvider) {
      return new DataSync_MembersInjector(
          userStorageProvider,
          roomStorageProvider,
          sessionStorageProvider,
          teamStorageProvider);
    }

    public void injectFields(DataSync instance) {
      if (instance == null) {
        // A null target fails fast with a NullPointerException before any provider is asked for a
        // value.
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Each provider's get() is called on every injection, so each injected DataSync is given
      // whatever its provider returns at that time.
      instance.userStorage = userStorageProvider.get();
      instance.roomStorage = roomStorageProvider.get();
      instance.sessionStorage = sessionStorageProvider.get();
      instance.teamStorage = teamStorageProvider.get();
    }
}
