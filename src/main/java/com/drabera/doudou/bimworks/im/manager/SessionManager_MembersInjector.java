/*
 * Members injector that sets SessionManager's five package-visible storage fields (user, room,
 * session, message and team storage), each from its own provider. The constructor asserts reject
 * null providers only when assertions are enabled at runtime. injectMembers throws
 * NullPointerException for a null target, then reads each provider once per call, in field order.
 */
package com.drabera.doudou.bimworks.im.manager;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  private final Provider<UserStorage> userStorageProvider;

  private final Provider<RoomStorage> roomStorageProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<MessageStorage> messageStorageProvider;

  private final Provider<TeamStorage> teamStorageProvider;

  /**
   * Parameters come in a fixed order (user, room, session, message, team), which callers of create
   * and of this constructor must follow.
   */
  public SessionManager_MembersInjector(
      Provider<UserStorage> userStorageProvider,
      Provider<RoomStorage> roomStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<MessageStorage> messageStorageProvider,
      Provider<TeamStorage> teamStorageProvider) {
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
    assert roomStorageProvider != null;
    this.roomStorageProvider = roomStorageProvider;
    assert sessionStorageProvider != null;
    this.sessionStorageProvider = sessionStorageProvider;
    assert messageStorageProvider != null;
    this.messageStorageProvider = messageStorageProvider;
    assert teamStorageProvider != null;
    this.teamStorageProvider = teamStorageProvider;
  }

  public static MembersInjector<SessionManager> create(
      Provider<UserStorage> userStorageProvider,
      Provider<RoomStorage> roomStorageProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<MessageStorage> messageStorageProvider,
      Provider<TeamStorage> teamStorageProvider) {
    return new SessionManager_MembersInjector(
        userStorageProvider,
        roomStorageProvider,
        sessionStorageProvider,
        messageStorageProvider,
        teamStorageProvider);
  }

  @Override
  public void injectMembers(SessionManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared depends on how each
    // provider is scoped.
    instance.userStorage = userStorageProvider.get();
    instance.roomStorage = roomStorageProvider.get();
    instance.sessionStorage = sessionStorageProvider.get();
    instance.messageStorage = messageStorageProvider.get();
    instance.teamStorage = teamStorageProvider.get();
  }
}
