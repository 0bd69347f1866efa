/*
 * Holds a process-wide cache from room id to that room's user list. Each list is held through a
 * soft reference, so the garbage collector may drop lists under memory pressure. A read that finds
 * the list gone clears the entry and reports a miss as null.
 */
package com.drabera.doudou.bimworks.im.cache;

import com.drabera.doudou.bimworks.im.data.User;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomUserCache {
    Map<String, SoftReference<List<User>>> usersByRoom = new HashMap<>();

    private RoomUserCache() {

    }

    public List<User> getUsers(String roomId) {
        SoftReference<List<User>> listSoftReference = usersByRoom.get(roomId);
        if (listSoftReference != null) {
            List<User> users = listSoftReference.get();
            if (users != null) {
                return users;
            }
        }
        // This is reached on a missing key or a collected list, and removing the key keeps dead
        // references out of the map.
        usersByRoom.remove(roomId);
        return null;
    }

    public void putUsers(String roomId, List<User> users) {
        // A null or empty room id is ignored silently, and the users are not stored.
        if (roomId == null || "".equals(roomId)) return;
        SoftReference<List<User>> listSoftReference = new SoftReference<List<User>>(users);
        usersByRoom.put(roomId, listSoftReference);
    }

    /**
     * The instance is created on the first call, and the same one is returned after that.
     */
    public static RoomUserCache getInstance() {
        if (instance == null) {
            instance = new RoomUserCache();
        }
        return instance;
    }

    private static RoomUserCache instance;
}
