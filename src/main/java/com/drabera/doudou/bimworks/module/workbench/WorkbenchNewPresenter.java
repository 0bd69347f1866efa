/*
 * Loads the workbench screen's data and hands each result to the contract view: the app list, two
 * counts from DoubanRequestUtil, the monitored tasks, and one day's calendar. loadCalendar zips
 * the server's calendar detail for a date with the locally read calendar events. The zip function
 * fills the events and details fields with at most two entries each. buildDisplayEvents then
 * merges those fields into displayEvents on the combined data before the view gets it, so within
 * one call the fill step must come before the merge. The other loaders work through listener
 * callbacks and keep no state.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.CalendarRepo;
import com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailModel;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarEvents;
import com.drabera.doudou.bimworks.module.calendar.data.Event;
import com.drabera.doudou.bimworks.module.calendar.helper.CalendarHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.WorkAppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanData;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.module.workbench.util.DoubanRequestUtil;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscriber;

public class WorkbenchNewPresenter implements WorkbenchNewContract.Presenter {

    private Context context;
    private WorkbenchNewContract.View view;
    /**
     * Holds at most two local events. validEventsModel fills it during a loadCalendar call and
     * buildDisplayEvents reads it.
     */
    private List<Event> events;
    /**
     * Holds at most two server detail items. validDetailModel fills it during a loadCalendar call
     * and buildDisplayEvents reads it.
     */
    private List<CalendarDetail> details;

    public WorkbenchNewPresenter(Context c, WorkbenchNewContract.View v) {
        this.context = c;
        this.view = v;
    }

    /**
     * refresh is passed through to WorkAppManager unchanged. If loading fails, the view still gets
     * a list, taken from WorkAppManager.getMoudleItems().
     */
    public void loadApps(boolean refresh) {
        WorkAppManager.getInstance().requestAppList(context, refresh, new WorkAppManager.OnGetAppListener() {
            @Override
            public void onAppListLoaded(List<MoudleItemBean> moudleItemBeens) {
                view.showApps(moudleItemBeens);
            }

            @Override
            public void onAppListFailed() {
                view.showApps(WorkAppManager.getInstance().getMoudleItems());
            }
        });
    }

    public void loadCalendar(LocalDate date) {
        // Each call starts with fresh lists, so entries from a previous date do not carry into
        // this day's display.
        events = new ArrayList<>();
        details = new ArrayList<>();

        try {
            // zip combines one emission from each source. The first is the server detail for the
            // date, written as yyyy-MM-dd. The second is the local events, loaded with that same
            // date as both bounds.
            Observable.zip(
                    CalendarRepo.getInstance().getCalendarDetail(date.toString("yyyy-MM-dd")),
                    Observable.create(CalendarHelper.getInstance().loadEventsObservable(context, date, date)),
                    (calendarDetailModelResult, calendarEvents) -> {

                        // These two calls are what fill the details and events fields. They must
                        // finish before buildDisplayEvents merges those fields.
                        CalendarDetailModel data = validDetailModel(calendarDetailModelResult);

                        CalendarEvents eventsModel = validEventsModel(calendarEvents);

                        return new CalendarDetailFitData(data, eventsModel);
                    })
                    .doOnNext(calendarDetailFitData -> {
                        // Runs before onNext delivers the data, so displayEvents is already set
                        // when the view receives it.
                        buildDisplayEvents(calendarDetailFitData);
                    })
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed, and the view gets no callback for them.
                            ThrowableExtension.printStackTrace(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            onDetailLoaded((CalendarDetailFitData) o);
                        }

                        private void onDetailLoaded(CalendarDetailFitData calendarDetailFitData) {
                            view.showCalendarDetail(calendarDetailFitData);
                        }
                    });
        } catch (Exception e) {
        }
    }

    // Merges local events and server details and keeps the two earliest for display
    private void buildDisplayEvents(CalendarDetailFitData calendarDetailFitData) {
        // Events are added first, then details. With fewer than two entries in total, the merged
        // list is shown as it is.
        List<BaseCalendarEvent> tmpList = new ArrayList<>();
        tmpList.addAll(events);
        tmpList.addAll(details);

        List<BaseCalendarEvent> copyList;
        // Example: two events and two details give four entries. After sorting by start time, only
        // the two earliest of those four are kept.
        if (!ListUtil.isEmpty(tmpList) && tmpList.size() >= 2) {
            Collections.sort(tmpList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByBegin((BaseCalendarEvent) o1, (BaseCalendarEvent) o2);
                }

                // Events are ordered by getBegin and details by getDate, and mixed pairs compare
                // those same two values. Any other pair counts as equal.
                public int compareByBegin(BaseCalendarEvent e1, BaseCalendarEvent e2) {
                    long time1;
                    long time2;
                    if (e1 instanceof CalendarDetail && e2 instanceof CalendarDetail) {
                        time1 = ((CalendarDetail) e1).getDate();
                        time2 = ((CalendarDetail) e2).getDate();
                    } else if (e1 instanceof Event && e2 instanceof Event) {
                        time1 = ((Event) e1).getBegin();
                        time2 = ((Event) e2).getBegin();
                    } else if (e1 instanceof CalendarDetail && e2 instanceof Event) {
                        time1 = ((CalendarDetail) e1).getDate();
                        time2 = ((Event) e2).getBegin();
                    } else if (e1 instanceof Event && e2 instanceof CalendarDetail) {
                        time1 = ((Event) e1).getBegin();
                        time2 = ((CalendarDetail) e2).getDate();
                    } else {
                        return 0;
                    }

                    return (int) (time1 - time2);
                }
            });

            // The result is copied into a new list because subList is only a view backed by
            // tmpList.
            copyList = new ArrayList<>(tmpList.subList(0, 2));
        } else {
            copyList = new ArrayList<>(tmpList);
        }

        calendarDetailFitData.displayEvents = copyList;
    }

    /**
     * Looks up counts for the current user's account. The result goes to showDoubanList, or
     * onDoubanCountFailed on failure.
     */
    public void loadDoubanCount() {
        DoubanRequestUtil.fetchDoubanCount(context, AppManager.getInstance().getUser().getAccount(),
                new DoubanRequestUtil.OnGetDoubanCountListener() {
                    @Override
                    public void onSuccess(List<DoubanData.ResponseData> response) {
                        view.showDoubanList(response);
                    }

                    @Override
                    public void onFailure() {
                        view.onDoubanCountFailed();
                    }
                });
    }

    /**
     * Uses the token from UserWebServer. The result goes to showUnread, or onUnreadFailed on
     * failure.
     */
    public void loadDoubanUnread() {
        DoubanRequestUtil.fetchDoubanUnread(context, UserWebServer.getToken(), new DoubanRequestUtil.OnGetDubanUnreadListener() {
            @Override
            public void onSuccess(DoubanUnreadData response) {
                view.showUnread(response);
            }

            @Override
            public void onFailure() {
                view.onUnreadFailed();
            }
        });
    }

    /**
     * type is sent with the request along with a fixed 1. Only type 2 builds a message from each
     * task's report time. Any other type marks every task with the no-progress message.
     */
    public void loadMonitorTasks(final int type) {
        DoubanRequestUtil.fetchMonitorTaskList(context, AppManager.getInstance().getUser().getAccount(), type, 1, new DoubanRequestUtil.OnGetmMonitorTaskListListener() {
            @Override
            public void onSuccess(DoubanUnreadData response) {
                if (type == 2) {
                    for (DoubanUnreadData.TaskInfo taskInfo : response.mTaskInfoList) {
                        // With a report time, the message is the month-day text followed by the
                        // latest-report message. It is the latest-report message alone when
                        // DateUtil.formatMonthDay gives empty text. Without a report time, the
                        // task reads "no progress yet".
                        if (taskInfo.TaskReportDateTime != null && !TextUtils.isEmpty(taskInfo.TaskReportDateTime)) {
                            if (TextUtils.isEmpty(DateUtil.formatMonthDay(taskInfo.TaskReportDateTime))) {
                                taskInfo.detailMsg = "有最新汇报";
                            } else {
                                taskInfo.detailMsg = DateUtil.formatMonthDay(taskInfo.TaskReportDateTime) + "有最新汇报";
                            }
                        } else {
                            taskInfo.detailMsg = "暂无进展";
                        }
                    }
                } else {
                    for (DoubanUnreadData.TaskInfo taskInfo : response.mTaskInfoList) {
                        taskInfo.detailMsg = "暂无进展";
                    }
                }
                view.showUnreadCount(response);
            }

            @Override
            public void onFailure() {
                view.onMonitorTasksFailed();
            }
        });
    }

    /**
     * Sorts the local events by getDate in place and copies the first two into the events field. A
     * null input becomes an empty CalendarEvents, so the zip always has a value to pass on.
     * Example: events at 10:00, 08:00 and 09:00 leave 08:00 and 09:00 in the field.
     */
    private CalendarEvents validEventsModel(CalendarEvents calendarEvents) {
        if (calendarEvents != null) {
            if (!ListUtil.isEmpty(calendarEvents.getEvents())) {
                if (calendarEvents.getEvents().size() >= 2) {
                    Collections.sort(calendarEvents.getEvents(), (o1, o2) -> o1.getDate().compareTo(o2.getDate()));
                    events.addAll(calendarEvents.getEvents().subList(0, 2));
                } else {
                    events.addAll(calendarEvents.getEvents());
                }
            }
        } else {
            calendarEvents = new CalendarEvents();
        }
        return calendarEvents;
    }

    /**
     * Unlike events, server items are not sorted here: the first two in server order go into
     * details. A failed result yields an empty CalendarDetailModel in place of the server data.
     */
    private CalendarDetailModel validDetailModel(Result<CalendarDetailModel> calendarDetailModelResult) {
        CalendarDetailModel data;
        if (calendarDetailModelResult.success()) {
            data = calendarDetailModelResult.getData();
            if (!ListUtil.isEmpty(data.getItems())) {
                if (data.getItems().size() >= 2) {
                    details.addAll(data.getItems().subList(0, 2));
                } else {
                    details.addAll(data.getItems());
                }
            }
        } else {
            data = new CalendarDetailModel();
        }
        return data;
    }


}
