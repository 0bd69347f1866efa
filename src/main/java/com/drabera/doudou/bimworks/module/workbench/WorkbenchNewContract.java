/*
 * Lists the callbacks a workbench screen receives. These are three failure notices (unread items,
 * counts and monitored tasks) plus data for calendar details, a list, apps and unread state.
 */
package com.drabera.doudou.bimworks.module.workbench;

import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanData;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;

import java.util.List;

public interface WorkbenchNewContract {

    interface View extends BaseView {
        void onUnreadFailed();
        void onDoubanCountFailed();
        void onMonitorTasksFailed();
        void showCalendarDetail(CalendarDetailFitData calendarDetailFitData);
        void showDoubanList(List<DoubanData.ResponseData> doubanList);
        void showApps(List<MoudleItemBean> appList);
        void showUnread(DoubanUnreadData data);
        void showUnreadCount(DoubanUnreadData data);
    }

    /**
     * Presenter declares no methods, so implementers take nothing from it beyond the type.
     */
    interface Presenter {
    }
}
