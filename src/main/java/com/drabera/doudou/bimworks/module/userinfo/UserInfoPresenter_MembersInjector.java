/*
 * Gives UserInfoPresenter its UserStorage. The provider passed in at creation is kept, and each
 * injectMembers call takes a value from it and writes it into the presenter's userStorage field.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoPresenter_MembersInjector implements MembersInjector<UserInfoPresenter> {
  private final Provider<UserStorage> userStorageProvider;

  public UserInfoPresenter_MembersInjector(Provider<UserStorage> userStorageProvider) {  
    assert userStorageProvider != null;
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector<UserInfoPresenter> create(Provider<UserStorage> userStorageProvider) {  
      return new UserInfoPresenter_MembersInjector(userStorageProvider);
  }

  @Override
  public void injectMembers(UserInfoPresenter instance) {  
    // A null presenter fails at once with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStorage = userStorageProvider.get();
  }
}
