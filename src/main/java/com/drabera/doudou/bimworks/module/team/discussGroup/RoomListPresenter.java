/*
 * Fetches a team's rooms and joins rooms through TeamRepo, passing each result or error to the
 * RoomListContract view. Each load and join first calls the view's hideLoading. When its stream
 * ends, it calls the view's refresh through notifyFinished.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomListData;

import java.util.List;

import rx.Subscriber;

public class RoomListPresenter extends RoomListContract.Presenter {

    RoomListContract.View view;

    public RoomListPresenter(RoomListContract.View view) {
        this.view = view;
    }

    /**
     * isJoined is sent to the repository as the text "true" or "false". A true request tags its
     * rooms and errors FILTER_TYPE_UNJOIN and a false one tags them FILTER_TYPE_ISJOIN, and the
     * fragment uses that tag to mark rooms unjoined or joined.
     */
    public void loadRooms(String teamId, boolean isJoined) {
        view.hideLoading();
        // doOnTerminate fires on both completion and error, so refresh runs when each request
        // ends, whatever the outcome.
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



    public void joinRoom(Room room, String content) {
        view.hideLoading();
        // The content text is sent with the group id, and the fragment passes an empty string. On
        // success the view receives the same Room object that was passed in, not data from the
        // response.
        TeamRepo.getInstance()
                .joinGroup(room.getGroupId(), content)
                .doOnTerminate(this::notifyFinished)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        view.onAddRoomSuccess(room);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // The message comes from the ApiException's error object, not from the
                        // exception itself.
                        view.onAddRoomFail(e.getError().getMessage());
                    }
                });
    }

    final void notifyFinished() {
        view.refresh();
    }

    /**
     * Loads all rooms of a team at once. The whole list is tagged FILTER_TYPE_ALL, and failures use
     * the same tag so the all-rooms message is chosen.
     */
    public void loadAllRooms(String teamId) {
        // Unlike loadRooms and joinRoom, this calls neither hideLoading nor refresh.
        TeamRepo.getInstance().getRooms(teamId).subscribe(new ApiSubscriber<RoomListData>() {
            @Override
            protected void onSuccess(RoomListData o) {
                view.showRoomsOfType(o.getRooms(), RoomListContract.FILTER_TYPE_ALL);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showLoadError(e.getError().getMessage(), RoomListContract.FILTER_TYPE_ALL);
            }
        });
    }

    public void showRooms(List<Room> rooms) {
        view.showRooms(rooms);
    }

    /**
     * Case-sensitive substring match on the room name: a room named "Design" matches "Des" but not
     * "des".
     */
    public static Boolean matchesName(Room room, String name) {
        return room.getName().contains(name);
    }
}
