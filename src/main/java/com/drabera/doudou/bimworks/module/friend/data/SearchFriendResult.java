/*
 * Holds the users that a friend search returned, with a getter and setter. The list starts null
 * until it is set.
 */
package com.drabera.doudou.bimworks.module.friend.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

/**
 * Users found by name or phone.
 */
@NotProguard
public class SearchFriendResult {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
