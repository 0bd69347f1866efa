/*
 * Defines the two sides of the meet detail screen: the presenter's three requests (load a meet by
 * id, cancel it, send a member receipt) and the view callbacks through which each request reports
 * success or failure.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetCancelRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetUserReceipt;

public interface MeetDetailContract {
    abstract class Presenter extends BasePresenter {
        abstract void loadMeet(String meetId);

        abstract void cancelMeet(MeetCancelRequestData requestData);

        abstract void sendReceipt(MeetUserReceipt receipt);
    }


    interface View extends BaseView {
        void showMeet(MeetData meet);

        void showLoadError();

        void showCancelSuccess();

        void showReceiptSuccess();

        void showReceiptError();
    }

}
