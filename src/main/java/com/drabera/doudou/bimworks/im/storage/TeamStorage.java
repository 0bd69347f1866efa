/*
 * Thin layer over TeamDatabase for reading, observing, saving and deleting teams; it adds only the
 * mapping of a save status to a boolean.
 */
package com.drabera.doudou.bimworks.im.storage;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.database.TeamDatabase;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class TeamStorage {

   @Inject
   TeamDatabase teamDatabase;

   public TeamStorage() {
      BimApp.getInstance().getComponent().inject(this);
   }

   public Observable<List<Team>> observeTeams() {
      return teamDatabase.getAllTeams();
   }

   /**
    * The annotation only marks the contract for tools; nothing here checks the database result at
    * runtime.
    */
   @NonNull
   public Team getTeam(String teamId) {
      return teamDatabase.getTeamById(teamId);
   }

   public boolean saveTeam(Team team) {
      // A non-negative status counts as saved.
      long status = teamDatabase.saveTeam(team);
      return status >= 0;
   }

   public void saveTeams(List<Team> teams) {
      teamDatabase.saveTeams(teams);
   }

   public void deleteTeam(String teamId) {
      teamDatabase.deleteByGroupId(teamId);
   }
}
