/*
 * MVP contract for the meeting workbench card: the presenter's loadData delivers meeting data to
 * showMeetData.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

public interface CardMeetContract {
    interface View extends BaseView {
        void showMeetData(MeetData data);
    }

    interface Presenter {
        void loadData();
    }
}
