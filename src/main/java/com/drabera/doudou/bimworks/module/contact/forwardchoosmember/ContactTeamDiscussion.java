/*
 * Groups one team with its rooms as a single parent row of an expandable list: getChildList and
 * getMembers both return the same rooms field, so a list passed to setMembers is what later
 * getChildList calls give the adapter as children.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

/**
 *
 * @Description 选人页面数据封装
 */
@NotProguard
public class ContactTeamDiscussion implements Parent<Room> {
    private List<Room> rooms;
    public Team team;

    public ContactTeamDiscussion(Team team, List<Room> list) {
        rooms = list;
        this.team = team;
    }

    @Override
    public List<Room> getChildList() {
        return rooms;
    }

    public List<Room> getMembers() {
        return rooms;
    }

    public void setMembers(List<Room> rooms) {
        this.rooms = rooms;
    }

    /**
     * Returning false makes every team row start collapsed, showing only the team until the user
     * expands it.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }


    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
