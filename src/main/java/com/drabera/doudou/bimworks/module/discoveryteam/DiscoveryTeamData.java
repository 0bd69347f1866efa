/*
 * Wraps the recommended team list. The list is null until it is set and is handed out as the same
 * reference.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

/**
 * Recommended teams.
 */
@NotProguard
public class DiscoveryTeamData {

    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }
}
