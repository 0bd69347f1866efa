/*
 * Pairs the meeting-card screen with its presenter: the presenter loads one meeting's data by id
 * and reports back through showMeetData on success or onLoadFailed otherwise.
 */
package com.drabera.doudou.bimworks.module.meet.meetCard;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

public interface MeetCardContract {
    abstract class Presenter extends BasePresenter {
        abstract void loadMeetData(String meetId);
    }

    interface View extends BaseView {
        void showMeetData(MeetData data);
        void onLoadFailed();
    }
}
