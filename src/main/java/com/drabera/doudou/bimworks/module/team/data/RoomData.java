/*
 * Holds one Room, reachable both as a public field and through its accessors, and serialized by
 * Parceler.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class RoomData {

    public Room room;

    public RoomData() {
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }
}
