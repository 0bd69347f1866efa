/*
 * Pairs one team with its member users. Both start null until set, and the member list is stored
 * and returned as the same reference, not copied.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

/**
 * A team with its members.
 */
@NotProguard
public class ContactTeam {

    private Team team;
    private List<User> members;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }
}
