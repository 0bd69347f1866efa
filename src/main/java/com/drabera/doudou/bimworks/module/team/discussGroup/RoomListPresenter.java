package com.drabera.doudou.bimworks.module.team.discussGroup;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

import rx.Subscriber;

public class RoomListPresenter extends RoomListContract.Presenter {

    RoomListContract.View view;

    public RoomListPresenter(RoomListContract.View view) {
        this.view = view;
    }

    /**
     * The flag is sent to the repo in its string form. A true flag reports its results and errors
     * as FILTER_TYPE_UNJOIN, and a false flag as FILTER_TYPE_ISJOIN.
     */
    public void loadRooms(String teamId, boolean isJoined) {
        view.hideLoading();
        TeamRepo.getInstance()
                .loadRooms(teamId, String.valueOf(isJoined),
                        observable -> observable.doOnTerminate(this::notifyFinished)
                                .subscribe(new Subscriber<List<Room>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isJoined){
                            view.showLoadError(e.getMessage(), RoomListContract.FILTER_TYPE_UNJOIN);
                        }else{
                            view.showLoadError(e.getMessage(), RoomListContract.FILTER_TYPE_ISJOIN);
                        }
                    }

                    @Override
                    public void onNext(List<Room> rooms) {
                        if (isJoined) {
                            view.showRoomsOfType(rooms, RoomListContract.FILTER_TYPE_UNJOIN);
                        }else{
                            view.showRoomsOfType(rooms, RoomListContract.FILTER_TYPE_ISJOIN);
                        }
                    }
                }));
    }



    /**
     * Sends the room's group id with the given content. On success the view is handed the original
     * room so it can mark the room joined.
     */
    public void joinRoom(Room room, String content) {
        view.hideLoading();
        TeamRepo.getInstance()
                .updateTeamField(room.getGroupId(), content)
                .doOnTerminate(this::notifyFinished)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        view.onAddRoomSuccess(room);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onAddRoomFail(e.getError().getMessage());
                    }
                });
    }

    /**
     * Sends refresh to the view after every request ends.
     */
    final void notifyFinished() {
        view.refresh();
    }
}
