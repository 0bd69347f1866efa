/*
 * Declares the callbacks and operations for creating and editing a booked meeting. The presenter
 * takes a MeetRequestData for both create and update. The view is told the result of each, and
 * only a failed create carries a message.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;

public interface OrderMeetContract {


    interface View extends BaseView{

        void showCreateFailed (String message);
        void showCreateSuccess();
        void showEditSuccess();
        void showEditFailed();
    }

    abstract class Presenter extends BasePresenter{

       abstract void createMeet(MeetRequestData meetRequestData);

       abstract void updateMeet(MeetRequestData meetRequestData);
    }
}
