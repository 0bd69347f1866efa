/*
 * Pairs the meeting-record screen with its presenter. The presenter loads one page of a room's
 * records or sends a topic for a room, and answers through the view's room, error and update
 * callbacks.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;

public interface MeetRecordContract {
    interface View extends BaseView {
        void showRoom(MeetRoom room);

        void showError(String msg);

        void showUpdateSuccess(String msg);

        void showUpdateError(String msg);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * offset and limit pick the page; the presenter passes them unchanged to getMeetRoomPage.
         */
        abstract void loadRecords(String roomId,int offset,int limit);
        abstract void updateRecord(String roomId,String topic);
    }
}
