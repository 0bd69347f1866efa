/*
 * Defines the three filter modes shared by the fragment, adapter and presenter. It also defines
 * the view callbacks through which the presenter delivers room lists, load errors and join
 * results.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

public interface RoomListContract {

    int FILTER_TYPE_ALL = 0;
    int FILTER_TYPE_ISJOIN = 1;
    int FILTER_TYPE_UNJOIN = 2;

    interface View extends BaseView{

        void showRooms(List<Room> rooms);

        void showRoomsOfType(List<Room> rooms, int type);

        void showLoadError(String error, int where);

        void onAddRoomSuccess(Room room);

        void onAddRoomFail(String error);

    }

    abstract class Presenter extends BasePresenter {

    }

}
