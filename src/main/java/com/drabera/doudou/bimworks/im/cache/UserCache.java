/*
 * Holds a process-wide LRU cache of users keyed by their initialize id, and its capacity is
 * counted in entries.
 */
package com.drabera.doudou.bimworks.im.cache;

import android.support.v4.util.LruCache;

import com.drabera.doudou.bimworks.im.data.User;

public class UserCache {
    LruCache<String, User> users = new LruCache<>(4 * 1024 * 1024);

    private UserCache() {

    }

    public void putUser(User user) {
        // The user and its initialize id must be non-null, because LruCache throws on a null key.
        users.put(user.getInitializeId(), user);
    }

    public boolean containsUser(String id) {
        // get also marks the entry as most recently used, so a containment check changes the
        // eviction order.
        return users.get(id) != null;
    }

    public User getUser(String id) {
        return users.get(id);
    }

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    private static UserCache instance;
}
