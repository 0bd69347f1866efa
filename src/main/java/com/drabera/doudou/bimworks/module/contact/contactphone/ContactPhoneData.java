/*
 * Plain bean for a phone-number lookup: the numbers sent and the matching users returned. Nothing
 * here pairs a user with a number by index.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

/**
 * Phone numbers sent to the server and the users registered with them.
 */
@NotProguard
public class ContactPhoneData {

    private List<String> phones;
    private List<User> users;

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
