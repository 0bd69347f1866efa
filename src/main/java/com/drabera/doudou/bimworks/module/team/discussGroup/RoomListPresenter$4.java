package com.drabera.doudou.bimworks.module.team.discussGroup;

import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

import rx.functions.Action1;

class RoomListPresenter$4 implements Action1<List<Room>> {
    RoomListPresenter presenter;

    @Override
    public void call(List<Room> rooms) {
        // A null or empty list makes the view show its empty state.
        presenter.view.showRooms(rooms);
    }
}
