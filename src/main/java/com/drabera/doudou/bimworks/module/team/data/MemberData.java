/*
 * Holds a list of member ids behind a plain getter and setter; nothing checks the list, so it may
 * be null or hold duplicates.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Body with member ids.
 */
@NotProguard
public class MemberData {

    private List<String> members;

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
