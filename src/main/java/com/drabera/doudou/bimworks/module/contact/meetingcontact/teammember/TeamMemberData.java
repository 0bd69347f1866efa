/*
 * Holds one page of team members together with its paging meta. Both fields start null and are
 * filled only through the setters, so a reader must allow a null list or a null meta.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

/**
 * One page of members of the teams the user joined.
 */
@NotProguard
public class TeamMemberData {

    private List<User> members;
    private Meta meta;

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Declares nothing of its own, so it carries exactly what the contact module's Meta carries.
     */
    @NotProguard
    public static class Meta extends com.drabera.doudou.bimworks.module.contact.data.Meta {
    }
}
