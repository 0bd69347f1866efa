/*
 * Stores session data in two places. Pin and mute settings go to a per-user SharedPreferences
 * file: pinned lists as JSON string arrays, muted ids as a string set. Session records go through
 * SessionDatabase, whose Observables are returned unchanged. SessionSettingManager reads these
 * settings once and writes them back after each change.
 */
package com.drabera.doudou.bimworks.im.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.database.SessionDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

public class SessionStorage {

   @Inject
   SessionDatabase sessionDatabase;

   /**
    * Assigned in the constructor and then used by every settings method.
    */
   SharedPreferences preferences;

   public SessionStorage() {
      BimApp.getInstance().getComponent().inject(this);
      // The file name includes the initialize id read here, so each account gets its own file. A
      // later id change needs a new SessionStorage.
      preferences = BimApp.getInstance().getSharedPreferences(
            String.format("session_%s.ini", AppManager.getInstance().getInitializeId()),
            Context.MODE_PRIVATE);
   }

   public List<String> getTopSessionIds() {
      // The "[]" default yields an empty ArrayList when nothing has been saved yet.
      String json = preferences.getString("top_set", "[]");
      return GsonProvider.getGson().fromJson(json,
            new TypeToken<ArrayList<String>>() {
            }.getType());
   }

   public List<String> getStoredTopSessionIds() {
      // Uses the same JSON format under a separate key from top_set.
      String json = preferences.getString("stored_top_set","[]");
      return GsonProvider.getGson().fromJson(json,
            new TypeToken<ArrayList<String>>(){}.getType());
   }

   public void saveTopSessionIds(List<String> sessionIds) {
      // JSON keeps list order, so pinned positions survive a restart. apply writes asynchronously.
      preferences.edit().putString("top_set", GsonProvider.getGson().toJson(sessionIds)).apply();
   }

   public void saveStoredTopSessionIds(List<String> sessionIds){
      preferences.edit().putString("stored_top_set", GsonProvider.getGson().toJson(sessionIds)).apply();
   }

   public Set<String> getMuteSessionIds() {
      // Returns the preferences' own set, or a new empty HashSet when the key is missing.
      // SessionSettingManager copies it before changing anything.
      return preferences.getStringSet("mute_set", new HashSet<String>());
   }

   public void saveMuteSessionIds(Set<String> sessionIds) {
      preferences.edit().putStringSet("mute_set", sessionIds).apply();
   }

   public Observable<List<Session>> observeSessions() {
      return sessionDatabase.getAllSessions();
   }

   public Observable<List<Session>> observeTeamSessions(String teamId) {
      return sessionDatabase.getSessionsByTeam(teamId);
   }

   public Observable<Session> observeSession(String sessionId) {
      return sessionDatabase.observeSession(sessionId);
   }

   public Session getSession(String sessionId) {
      return sessionDatabase.getSession(sessionId);
   }

   public Observable<Boolean> observeSessionExists(String sessionId) {
      return sessionDatabase.sessionExists(sessionId);
   }

   public boolean saveSession(Session session) {
      long status = sessionDatabase.saveSession(session);
      // Any non-negative status counts as saved.
      return status >= 0;
   }

   public int addUnreadCount(String sessionId, int count) {
      return sessionDatabase.addUnreadCount(sessionId, count);
   }

   public void clearSessionSnippet(String sessionId) {
      // Clears only the snippet field; the session record itself remains.
      sessionDatabase.updateSnippet(sessionId, "");
   }

   public void deleteSession(String sessionId) {
      sessionDatabase.deleteBySessionId(sessionId);
   }

   public void updateSessionDraft(String sessionId, String draft) {
      sessionDatabase.updateDraft(sessionId,draft);
   }
}
