package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailModel;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryModel;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.data.MatterModel;
import com.drabera.doudou.bimworks.module.calendar.data.MatterRequestData;
import com.drabera.doudou.bimworks.util.RxUtil;

import okhttp3.CookieJar;

import rx.Observable;

/**
 * Calendar repository to fetch every calendar relative data or execute actions
 */
public class CalendarRepo {

    /**
     * calendar api
     */
    private static CalendarApi api;

    /**
     * @return the calendar repository
     */
    public static CalendarRepo getInstance() {
        // The AppManager cookie jar is only used on the first call, when the instance is created.
        return Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    /**
     * Constructor
     *
     * @param cookieJar cookieJar
     */
    private CalendarRepo(CookieJar cookieJar) {
        // The static api is built once and shared. A later construction with another cookie jar
        // would keep the first service.
        if (api == null) {
            api = ApiFactory.createService("https://app.example/api/v3/", CalendarApi.class, cookieJar);
        }
    }

    /**
     * Get summary of the calendar
     *
     * @param start start date
     * @param end   end date
     * @return summary model data
     */
    public Observable<Result<CalendarSummaryModel>> getCalendarSummary(String start, String end) {
        // Every call in this repository is composed with RxUtil.applySchedulers. Subscribers get
        // the scheduling it defines and do not add their own.
        return api.getCalendarSummary(start, end).compose(RxUtil.applySchedulers());
    }

    /**
     * Get detailed data for given date
     *
     * @param date specified date
     * @return detailed model data
     */
    public Observable<Result<CalendarDetailModel>> getCalendarDetail(String date) {
        return api.getCalendarDetail(date).compose(RxUtil.applySchedulers());
    }

    /**
     * Create a matter
     *
     * @param content matter content
     * @param tipAt   matter's reminding timestamp
     * @param teams   related accounts
     * @return matter model data
     */
    public Observable<Result<MatterModel>> createMatter(String content, long tipAt, String[] teams) {
        // Builds the request body from the separate arguments. The teams array is sent as the
        // accounts field.
        MatterRequestData data = new MatterRequestData();
        data.setTipAt(tipAt);
        data.setContent(content);
        data.setAccounts(teams);
        return api.createMatter(data).compose(RxUtil.applySchedulers());
    }

    /**
     * Update specified matter
     *
     * @param matter matter id
     * @param body   request matter parameter body
     * @return matter model data
     */
    public Observable<Result<MatterModel>> updateMatter(String matter, MatterRequestData body) {
        // The body is passed through unchanged. The caller builds it here, unlike createMatter,
        // which builds its own.
        return api.updateMatter(matter, body).compose(RxUtil.applySchedulers());
    }

    /**
     * Delete the matter specified by the id
     *
     * @param id matter id
     * @return deleted matter data
     */
    public Observable<Result<Matter>> deleteMatter(String id) {
        return api.deleteMatter(id).compose(RxUtil.applySchedulers());
    }

    /**
     * A holder to get a singleton instance
     */
    private static class Holder {
        private static CalendarRepo instance;

        /**
         * Creates the instance on first use. Every later call returns that instance whatever
         * cookieJar is given.
         */
        static CalendarRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new CalendarRepo(cookieJar);
            }
            return instance;
        }
    }
}
