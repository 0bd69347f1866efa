/*
 * Fills the four storage fields of a SearchEngine from providers. create builds the injector from
 * one provider per storage type, and the constructor asserts each is non-null, a check that runs
 * only when Java assertions are enabled. injectMembers rejects a null target with
 * NullPointerException, then sets each field from its provider's get. Each provider's own scoping
 * therefore decides whether engines share storage instances.
 */
package com.drabera.doudou.bimworks.search;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchEngine_MembersInjector implements MembersInjector<SearchEngine> {
  private final Provider<TeamStorage> teamProvider;
  private final Provider<RoomStorage> roomProvider;
  private final Provider<MessageStorage> messageProvider;
  private final Provider<UserStorage> userProvider;

  public SearchEngine_MembersInjector(Provider<TeamStorage> teamProvider,
      Provider<RoomStorage> roomProvider,
      Provider<MessageStorage> messageProvider,
      Provider<UserStorage> userProvider) {
    assert teamProvider != null;
    this.teamProvider = teamProvider;
    assert roomProvider != null;
    this.roomProvider = roomProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SearchEngine> create(
      Provider<TeamStorage> teamProvider,
      Provider<RoomStorage> roomProvider,
      Provider<MessageStorage> messageProvider,
      Provider<UserStorage> userProvider) {
    return new SearchEngine_MembersInjector(
        teamProvider, roomProvider, messageProvider, userProvider);
  }

  @Override
  public void injectMembers(SearchEngine instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment works because the fields are package-visible and this class is in
    // the same package.
    instance.teamStorage = teamProvider.get();
    instance.roomStorage = roomProvider.get();
    instance.messageStorage = messageProvider.get();
    instance.userStorage = userProvider.get();
  }
}
