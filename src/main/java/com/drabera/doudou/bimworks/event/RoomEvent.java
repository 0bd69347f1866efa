/*
 * Wraps a Room for postRoom; the room field is public and can be reassigned.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.module.team.data.Room;

public class RoomEvent {
    @NonNull public Room room;

    public RoomEvent(@NonNull Room room) {
        this.room = room;
    }
}
