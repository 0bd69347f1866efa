/*
 * Declares both sides of the meeting list screen: the view receives list, empty and delete
 * outcomes, and the presenter loads a page by skip and limit or deletes a meeting by id and card.
 */
package com.drabera.doudou.bimworks.module.meet;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

import java.util.List;

/**
 * 获取会议列表Contract
 */

public interface MeetMainContract {

    interface View extends BaseView{

        void showLoading();

        void showMeetList(List<MeetData> meetList);

        void showListEmpty();

        void onDeleteSuccess();

        void onDeleteFailed();
    }

    abstract class Presenter extends BasePresenter{

        abstract void loadMeetList(int skip, int limit);

        abstract void deleteMeet(String id, String card);
    }
}
