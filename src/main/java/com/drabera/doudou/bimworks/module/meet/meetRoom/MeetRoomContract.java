/*
 * Pairs the meeting-room list screen with its presenter: the presenter loads rooms by offset and
 * limit, and the view receives either the room list or an error message.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;

import java.util.List;

public interface MeetRoomContract {
    interface View extends BaseView {
        void showRooms(List<MeetRoom> rooms);

        void showError(String msg);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * offset is where the page starts and limit is how many rooms to request.
         */
        abstract void loadRooms(int offset,int limit);
    }
}
