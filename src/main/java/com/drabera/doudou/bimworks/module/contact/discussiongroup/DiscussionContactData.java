/*
 * Plain holder for a Meta object and a member list, with getters and setters and no checks.
 * getMembers returns null until a list is set.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.data.Meta;

import java.util.List;

@NotProguard
public class DiscussionContactData {

    Meta meta;

    List<User> members;

    public List<User> getMembers() {
        return members;
    }

    public Meta getMeta() {
        return meta;
    }


    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }
}
