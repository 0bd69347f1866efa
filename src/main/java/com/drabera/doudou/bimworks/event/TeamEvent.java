/*
 * Wraps a Team for postTeam; the public field lets subscribers read it directly.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.module.team.data.Team;

public class TeamEvent {
    @NonNull public Team team;

    public TeamEvent(@NonNull Team team) {
        this.team = team;
    }
}
