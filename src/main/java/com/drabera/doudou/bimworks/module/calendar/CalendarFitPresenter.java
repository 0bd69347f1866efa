/*
 * Feeds the calendar screen by merging server calendar data with device calendar events from
 * CalendarHelper, and by fetching task lists through DoubanRequestUtil. Summary and detail loads
 * zip the server result with local events, so one combined object reaches the view. A failed
 * server result becomes an empty model and null events become an empty CalendarEvents, so either
 * source can still be shown alone. Task lists are wrapped into a CalendarDetailFitData with null
 * models, and only its task infos are set. All results go to the single view given at
 * construction.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.CalendarRepo;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailModel;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarEvents;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryModel;
import com.drabera.doudou.bimworks.module.calendar.data.DubanTaskInfos;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.helper.CalendarHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.module.workbench.util.DoubanRequestUtil;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class CalendarFitPresenter implements CalendarFitContract.Presenter {

    /**
     * Used for the device event queries and the task requests.
     */
    private Context context;
    private CalendarFitContract.View view;
    public CalendarFitPresenter(Context context, CalendarFitContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void completeMatter(String id) {
        // Success triggers only onMatterCompleted. API errors show the server's message; other
        // failures are left to ApiSubscriber.
        CalendarRepo.getInstance()
                .deleteMatter(id)
                .subscribe(new ApiSubscriber<Matter>() {
                    @Override
                    protected void onSuccess(Matter matter) {
                        view.onMatterCompleted();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.showMessage(e.getError().getMessage());
                    }
                });
    }

    @Override
    public void loadSummary(LocalDate startDate, LocalDate endDate) {
        try {
            // zip emits only after both the server call and the local event query produce a value.
            // Both dates are sent to the server as yyyy-MM-dd strings.
            Observable.zip(CalendarRepo.getInstance().getCalendarSummary(startDate.toString("yyyy-MM-dd"), endDate.toString("yyyy-MM-dd")),
                    Observable.create(CalendarHelper.getInstance().loadEventsObservable(context, startDate, endDate)),
                    (calendarSummaryModelResult, calendarEvents) -> {
                        // An unsuccessful server result is replaced by an empty model, so local
                        // events still reach the view.
                        CalendarSummaryModel summaryModel = calendarSummaryModelResult.success() ? calendarSummaryModelResult.getData() : new CalendarSummaryModel();
                        CalendarEvents events = calendarEvents == null ? new CalendarEvents() : calendarEvents;
                        return new CalendarSummaryFitData(summaryModel, events);
                    }
            )
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new Subscriber<CalendarSummaryFitData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Summary errors are only logged; the view gets no error callback,
                            // unlike loadDetail.
                            ThrowableExtension.printStackTrace(e);
                        }

                        @Override
                        public void onNext(CalendarSummaryFitData calendarContactSummaryFitData) {
                            showSummary(calendarContactSummaryFitData);
                        }

                        public void showSummary(CalendarSummaryFitData summary) {
                            view.showSummary(summary);
                        }
                    });
        }   catch (Exception e) {
            view.refresh();
        }

    }

    @Override
    public void loadDetail(LocalDate localDate) {
        try {
            // Both bounds of the local event query are the same day, so only that day's device
            // events are combined with the server detail.
            Observable.zip(CalendarRepo.getInstance().getCalendarDetail(localDate.toString("yyyy-MM-dd")),
                    Observable.create(CalendarHelper.getInstance().loadEventsObservable(context, localDate, localDate)),
                    (calendarSummaryModelResult, calendarEvents) -> {
                        CalendarDetailModel detailModel = calendarSummaryModelResult.success() ? calendarSummaryModelResult.getData() : new CalendarDetailModel();
                        CalendarEvents events = calendarEvents == null ? new CalendarEvents() : calendarEvents;
                        return new CalendarDetailFitData(detailModel, events);
                    })
                    .compose(RxUtil.applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            view.hideLoading();
                        }
                    }).subscribe(new Subscriber<CalendarDetailFitData>() {
                @Override
                public void onCompleted() {
                    // refresh is called on completion and also in onError, so the view's refresh
                    // state ends in both outcomes.
                    view.refresh();
                }

                @Override
                public void onError(Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                    view.refresh();
                    view.showLoadError();
                }

                @Override
                public void onNext(CalendarDetailFitData detailFitData) {
                    showDetail(detailFitData);
                }

                public void showDetail(CalendarDetailFitData detailFitData) {
                    view.showDetail(detailFitData);
                }
            });
        }   catch (Exception e) {
            view.refresh();
        }

    }

    @Override
    public void loadDubanUnread() {
        // The request uses the web server token; the listener delivers either data or a failure
        // with no details.
        DoubanRequestUtil.fetchDoubanUnread(context, UserWebServer.getToken(), new DoubanRequestUtil.OnGetDubanUnreadListener() {
            @Override
            public void onSuccess(DoubanUnreadData data) {

                // Both models are null here, so a consumer of this object can rely only on its
                // task infos.
                CalendarDetailFitData detailFitData = new CalendarDetailFitData(null, null);
                DubanTaskInfos taskInfos = new DubanTaskInfos();
                // Only tasks whose TaskType is 3 are kept, and a null list yields an empty list,
                // never null.
                taskInfos.setTaskInfos(filterTaskInfos(data.mTaskInfoList));
                detailFitData.setTaskInfos(taskInfos);
                view.showUnreadTasks(detailFitData);
            }

            @Override
            public void onFailure() {
                view.showUnreadError();
            }
        });
    }

    // Keeps only the tasks of type 3.
    private List<DoubanUnreadData.TaskInfo> filterTaskInfos(List<DoubanUnreadData.TaskInfo> list) {
        List<DoubanUnreadData.TaskInfo> taskList = new ArrayList<>();
        // Either a null list or an empty list gives a new empty list.
        if (list != null && list.size() > 0) {
            for (DoubanUnreadData.TaskInfo taskInfo : list) {
                if (taskInfo.TaskType == 3) {
                    taskList.add(taskInfo);
                }
            }
        }
        return taskList;
    }

    @Override
    public void loadMonitorTasks(int type) {
        // Always asks for page 1 for the logged-in user's account; type is passed to the server
        // and also to fillDetailMessages.
        DoubanRequestUtil.fetchMonitorTaskList(context, AppManager.getInstance().getUser().getAccount(), type, 1, new DoubanRequestUtil.OnGetmMonitorTaskListListener() {
            @Override
            public void onSuccess(DoubanUnreadData data) {
                // fillDetailMessages changes each task in place and returns the same object, so
                // the list passed on already carries detailMsg.
                data = fillDetailMessages(data, type);
                CalendarDetailFitData detailFitData = new CalendarDetailFitData(null, null);
                DubanTaskInfos taskInfos = new DubanTaskInfos();
                taskInfos.setTaskInfos(data.mTaskInfoList);
                detailFitData.setTaskInfos(taskInfos);
                view.showMonitorTasks(detailFitData);
            }

            @Override
            public void onFailure() {
                view.showMonitorError();
            }
        });
    }

    private DoubanUnreadData fillDetailMessages(DoubanUnreadData data, int type) {
        if (type == 2) {
            for (DoubanUnreadData.TaskInfo taskInfo : data.mTaskInfoList) {
                // For type 2, a task with a report time gets "有最新汇报" ("has the latest report"),
                // prefixed with the formatted month-day when DateUtil can format it. A task
                // without one gets "暂无进展" ("no progress yet").
                taskInfo.detailMsg = taskInfo.TaskReportDateTime != null && !TextUtils.isEmpty(taskInfo.TaskReportDateTime) ? TextUtils.isEmpty(DateUtil.formatMonthDay(taskInfo.TaskReportDateTime)) ?
                        "有最新汇报" : DateUtil.formatMonthDay(taskInfo.TaskReportDateTime) + "有最新汇报" : "暂无进展";
            }
        } else {
            for (DoubanUnreadData.TaskInfo taskInfo : data.mTaskInfoList) {
                // Every other type gets "暂无进展" ("no progress yet"), whatever the task's report
                // time.
                taskInfo.detailMsg = "暂无进展";
            }
        }
        return data;
    }
}
