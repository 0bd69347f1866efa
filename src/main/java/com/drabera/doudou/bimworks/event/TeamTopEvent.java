/*
 * Names a team by id only; postTeamTop builds it.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

public class TeamTopEvent {
    @NonNull public String teamId;

    public TeamTopEvent(@NonNull String teamId) {
        this.teamId = teamId;
    }
}
