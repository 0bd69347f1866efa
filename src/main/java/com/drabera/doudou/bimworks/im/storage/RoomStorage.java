/*
 * Gives callers room persistence on top of RoomDatabase, and resolves room members into User lists
 * through UserStorage. Saves report success as a non-negative database status, and observers come
 * straight from the database.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.database.RoomDatabase;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class RoomStorage {

   @Inject
   RoomDatabase roomDatabase;
   @Inject
   UserStorage userStorage;

   public RoomStorage() {
      BimApp.getInstance().getComponent().inject(this);
   }

   public boolean saveRoom(Room room) {
      // A non-negative status counts as saved; a negative one returns false.
      long status = roomDatabase.saveRoom(room);
      return status >= 0;
   }

   public void saveRooms(List<Room> rooms) {
      // Null or empty input returns early without touching the database.
      if (rooms == null || rooms.isEmpty()) {
         return;
      }
      roomDatabase.saveRooms(rooms);
   }

   public void deleteRoom(String roomId) {
      roomDatabase.deleteByGroupId(roomId);
   }

   public Observable<List<Room>> observeTeamRooms(String teamId) {
      return roomDatabase.searchRooms(teamId);
   }

   public Observable<List<Room>> searchRooms(String teamId, String name) {
      return roomDatabase.searchRoomsInTeam(teamId, name);
   }

   public Observable<List<User>> getRoomMembers(String roomId) {
      // Member ids are read once, synchronously, when this is called. The returned Observable
      // follows only that fixed id list.
      List<String> memberIds = roomDatabase.getMemberIds(roomId);
      return userStorage.observeUserList(memberIds);
   }

   public long addMembers(String roomId, List<User> members) {
      // Returns the database's count or status unchanged.
      return roomDatabase.updateMembers(roomId, members);
   }

   public Room getRoom(String roomId) {
      return roomDatabase.getRoomById(roomId);
   }

   public Observable<Room> observeRoom(String roomId) {
      return roomDatabase.observeRoom(roomId);
   }
}
