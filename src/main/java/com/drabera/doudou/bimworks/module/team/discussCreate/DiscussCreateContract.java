/*
 * Pairs the discussion-creation screen's View callbacks with its Presenter base. The view receives
 * the team's rooms, room-loading errors, the created room to open, and creation errors. Presenter
 * adds nothing to BasePresenter.
 */
package com.drabera.doudou.bimworks.module.team.discussCreate;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

public interface DiscussCreateContract {
  interface View extends BaseView {
    void showRooms(List<Room> rooms);

    void showRoomInfoError(String msg);

    void openChatRoom(Room room);

    void showCreateError(String msg);
  }

  abstract class Presenter extends BasePresenter {

  }
}
