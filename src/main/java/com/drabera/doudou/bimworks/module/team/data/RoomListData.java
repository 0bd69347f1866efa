/*
 * Pairs one page of rooms with its Meta paging numbers; either field stays null when never set, so
 * callers check both before use.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One page of rooms.
 */
@NotProguard
public class RoomListData {

    private List<Room> rooms;
    private Meta meta;

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
