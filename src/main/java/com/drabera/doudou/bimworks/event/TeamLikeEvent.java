/*
 * Wraps ThumbData for postTeamLike; only the constructor parameter, not the field, is marked
 * @NonNull.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.module.team.data.ThumbData;

public class TeamLikeEvent {
    public ThumbData thumb;

    public TeamLikeEvent(@NonNull ThumbData thumb) {
        this.thumb = thumb;
    }
}
