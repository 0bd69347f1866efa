/*
 * Filters a room list by name and joins rooms through TeamRepo, reporting each outcome to the view
 * it was built with.
 */
package com.drabera.doudou.bimworks.module.team.discussfind;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomListFindPresenter extends RoomListFindContract.Presenter {

    private RoomListFindContract.View view;
    private rx.Subscription searchSubscription = null; //查询的订阅信息


    public RoomListFindPresenter(RoomListFindContract.View view) {
        this.view = view;
    }

    /**
     * 通过关键字查询房间
     * @param key
     */
    public void search(String key, List<Room> sourceData) {
        // An empty or null source list, or an empty key, returns without calling the view, so the
        // screen keeps its current state.
        if ((sourceData != null && sourceData.size() > 0)) {
            if (TextUtils.isEmpty(key)){
                return;
            }
            // A new search cancels the one still running, so only the latest query reaches the
            // view.
            if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
            // Matching is a case-insensitive substring test on room names: key "dis" keeps
            // "Discuss A" and "Old DISCUSS". toList emits one list even when nothing matches, and
            // an error reports an empty list.
            searchSubscription = rx.Observable.from(sourceData)
                    .filter(x -> x.getName().toLowerCase().contains(key.toLowerCase()))
                    .toList()
                    .compose(RxUtil.applySchedulers())
                    .subscribe(rooms -> {
                        view.showSearchResults(rooms);
                    }, e -> {
                        view.showSearchResults(new ArrayList<>());
                    });
        }
    }

    /**
     * 加入房间
     */
    public void joinRoom(Room room, String declared) {
        // Success reports the same room back to showRoomAdded; an API error passes the server's
        // message to showAddError.
        TeamRepo.getInstance().joinGroup(room.getGroupId(), declared)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        view.showRoomAdded(room);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.showAddError(e.getError().getMessage());
                    }
                });
    }

}
