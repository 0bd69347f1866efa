/*
 * Defines how the calendar screen and its presenter talk. The presenter loads a summary over a
 * date range, the detail of one day, unread tasks and monitor tasks, and completes a matter by id.
 * Each request reports back through a show callback, with a separate error callback for the load,
 * unread and monitor requests.
 */
package com.drabera.doudou.bimworks.module.calendar;

import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;

import org.joda.time.LocalDate;

public interface CalendarFitContract {
    interface Presenter {
        void loadSummary(LocalDate startDate, LocalDate endDate);

        void loadDetail(LocalDate localDate);

        void loadDubanUnread();

        /**
         * CalendarFitPresenter also uses type to pick the progress text: 2 builds it from report
         * dates, and any other value gets a fixed text.
         */
        void loadMonitorTasks(int type);

        void completeMatter(String id);
    }

    interface View extends BaseView {
        void showSummary(CalendarSummaryFitData summary);

        void showDetail(CalendarDetailFitData detail);

        void onMatterCompleted();

        void showMessage(String message);

        void showUnreadTasks(CalendarDetailFitData detailFitData);

        void showMonitorTasks(CalendarDetailFitData detailFitData);

        void showLoadError();

        void showUnreadError();

        void showMonitorError();
    }
}
