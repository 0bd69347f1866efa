/*
 * Fills the three storage fields of a TeamRepo from their providers. The TeamRepo constructor
 * relies on this through the app component's inject call. Each injectMembers call asks every
 * provider again, so whether the storages are shared depends on how those providers are scoped. A
 * null target throws at once, and the constructor's null checks run only when Java assertions are
 * on.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeamRepo_MembersInjector implements MembersInjector<TeamRepo> {
  private final Provider<RoomStorage> roomStorageProvider;
  private final Provider<TeamStorage> teamStorageProvider;
  private final Provider<SessionStorage> sessionStorageProvider;

  public TeamRepo_MembersInjector(
      Provider<RoomStorage> roomStorageProvider,
      Provider<TeamStorage> teamStorageProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    assert roomStorageProvider != null;
    this.roomStorageProvider = roomStorageProvider;
    assert teamStorageProvider != null;
    this.teamStorageProvider = teamStorageProvider;
    assert sessionStorageProvider != null;
    this.sessionStorageProvider = sessionStorageProvider;
  }

  public static MembersInjector<TeamRepo> create(
      Provider<RoomStorage> roomStorageProvider,
      Provider<TeamStorage> teamStorageProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    return new TeamRepo_MembersInjector(
        roomStorageProvider, teamStorageProvider, sessionStorageProvider);
  }

  @Override
  public void injectMembers(TeamRepo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private in TeamRepo so that they can be assigned directly from this
    // class in the same package.
    instance.roomStorage = roomStorageProvider.get();
    instance.teamStorage = teamStorageProvider.get();
    instance.sessionStorage = sessionStorageProvider.get();
  }
}
