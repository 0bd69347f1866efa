/*
 * Declares a view that shows one meeting or an error message, and a presenter that looks a meeting
 * up by its id.
 */
package com.drabera.doudou.bimworks.module.meet;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

/**
 * 会议预约确认对话框Contract
 */

public interface OrderMeetDialogContract {

    interface View{

        void showMeet(MeetData meet);

        void showError(String errorMsg);
    }

    abstract class Presenter extends BasePresenter{

        abstract void queryMeet(String meetId);
    }
}
