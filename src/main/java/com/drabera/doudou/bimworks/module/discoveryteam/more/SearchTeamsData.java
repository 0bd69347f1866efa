/*
 * Wraps one page of found teams. The list is null until it is set and is returned as the same
 * reference.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

/**
 * One page of teams found.
 */
@NotProguard
public class SearchTeamsData {

    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }
}
