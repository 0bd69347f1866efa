/*
 * Holds a list of ContactTeam entries with a plain getter and setter; the list is stored and
 * returned as given, without copying.
 */
package com.drabera.doudou.bimworks.module.contact.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.contact.teammember.ContactTeam;

import java.util.List;

@NotProguard
public class TeamAndMemberData {

    private List<ContactTeam> allTeamMembers;

    public List<ContactTeam> getAllTeamMembers() {
        return allTeamMembers;
    }

    public void setAllTeamMembers(List<ContactTeam> allTeamMembers) {
        this.allTeamMembers = allTeamMembers;
    }
}
