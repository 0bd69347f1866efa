/*
 * Response holder pairing one Team with a ProjectData list. team is a public field and also has a
 * getter and setter; both fields start null.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Response holding one team, with its projects.
 */
@NotProguard
public class TeamData {

    public Team team;
    private List<ProjectData> projects;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public List<ProjectData> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectData> projects) {
        this.projects = projects;
    }
}
