/*
 * Holder of an invite-code lookup result with a Team, a Room and a member count, set only through
 * the setters. Objects never set stay null, and memberCount stays 0.
 */
package com.drabera.doudou.bimworks.module.team.join;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;

/**
 * A team or room found by invite code, with its member count.
 */
@NotProguard
public class JoinTeamData {

    private Team team;
    private Room room;
    /**
     * memberCount is kept apart from the team's own member list.
     */
    private int memberCount;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
