/*
 * Holder of one page of Team objects and its TeamMeta paging data, both null until set.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One page of teams.
 */
@NotProguard
public class TeamListData {

    private List<Team> teams;
    private TeamMeta meta;

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    public TeamMeta getMeta() {
        return meta;
    }

    public void setMeta(TeamMeta meta) {
        this.meta = meta;
    }
}
