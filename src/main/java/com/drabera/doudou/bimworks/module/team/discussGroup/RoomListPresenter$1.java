package com.drabera.doudou.bimworks.module.team.discussGroup;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.team.data.RoomListData;

class RoomListPresenter$1 extends ApiSubscriber<RoomListData> {
    RoomListPresenter presenter;

    /**
     * The whole list is tagged FILTER_TYPE_ALL, and failures use the same tag so the all-rooms
     * message is chosen.
     */
    @Override
    protected void onSuccess(RoomListData o) {
        presenter.view.showRoomsOfType(o.getRooms(), RoomListContract.FILTER_TYPE_ALL);
    }

    @Override
    protected void onFailure(ApiException e) {
        presenter.view.showLoadError(e.getError().getMessage(), RoomListContract.FILTER_TYPE_ALL);
    }
}
