package com.drabera.doudou.bimworks.module.team.discussGroup;

import com.drabera.doudou.bimworks.module.team.data.Room;

import rx.functions.Func1;

class RoomListPresenter$5 implements Func1<Room, Boolean> {
    String name;

    @Override
    public Boolean call(Room room) {
        // The name match is case-sensitive, and a room with a null name throws here.
        return room.getName().contains(name);
    }
}
