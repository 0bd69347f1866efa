/*
 * Defines the search screen's contract: View receives search results and join outcomes, and
 * Presenter is the abstract base the search presenter extends.
 */
package com.drabera.doudou.bimworks.module.team.discussfind;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

public interface RoomListFindContract {

    interface View {
        void showSearchResults(List<Room> rooms);
        void showRoomAdded(Room room);
        void showAddError(String error);
    }

    abstract class Presenter extends BasePresenter {

    }

}
