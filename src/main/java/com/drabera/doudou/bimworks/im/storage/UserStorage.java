/*
 * Reads and writes users through UserDatabase and keeps UserCache current on saves. getUser
 * returns the local row at once and, when that row is empty, asks DataSync to fetch the account.
 * Saves refresh only users already in the cache before writing them to the database.
 */
package com.drabera.doudou.bimworks.im.storage;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.cache.UserCache;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.database.UserDatabase;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UserStorage {

   @Inject
   UserDatabase userDatabase;

   public UserStorage() {
      BimApp.getInstance().getComponent().inject(this);
   }

   public User getUser(String userId) {
      // Used without a null check, so queryById must return an object. An empty result starts a
      // sync but is still returned now, so the caller receives the empty user.
      User user = userDatabase.queryById(userId);
      if (user.isEmpty()) {
         DataSync.getInstance().syncUserByAccount(userId);
      }
      return user;
   }

   public Observable<User> observeUser(String userId) {
      return userDatabase.observeById(userId);
   }

   /**
    * 获取本地缓存的 User
    */
   public User getLocalUser(String account) {
      return userDatabase.queryByAccount(account);
   }

   public Observable<User> observeUserById(String userId) {
      return userDatabase.observeByInitializeId(userId);
   }

   public Observable<List<User>> observeUserList(List<String> userIds) {
      return userDatabase.observeByIds(userIds);
   }

   public Observable<List<User>> loadUsers(List<String> userIdList) {
      return userDatabase.observeByInitializeIds(userIdList);
   }

   public Observable<List<User>> observeTeamUsers(String teamId) {
      return userDatabase.observeSearch(teamId);
   }

   public boolean saveUser(User user) {
      // A null user returns false. An empty user returns false and is neither cached nor saved.
      // Otherwise the cache is refreshed first, and the result is true only when the database
      // reports more than 0.
      boolean status = false;
      if(null != user){
         if(user.isEmpty()){
            return status;
         }
         cacheUser(user);
         status = userDatabase.saveUser(user) > 0;
      }

      return status;
   }

   public boolean saveUsers(List<? extends User> users) {
      // Each user is offered to the cache before the batch write; unlike saveUser, there is no
      // null check on the elements.
      for (User user : users) {
         cacheUser(user);
      }
      long status = userDatabase.saveUsers(users);
      return status > 0;
   }

   private void cacheUser(@NonNull User user) {
      if (user.isEmpty()) {
         return;
      }
      // Only replaces entries already cached; users never looked up are not added, so the cache
      // holds just ids that were read before.
      if (UserCache.getInstance().containsUser(user.getInitializeId())) {
         UserCache.getInstance().putUser(user);
      }
   }

   public void deleteUser(String userId) {
      userDatabase.deleteByInitializeId(userId);
   }
}
