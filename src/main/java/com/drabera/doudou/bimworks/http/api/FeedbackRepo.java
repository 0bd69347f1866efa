/*
 * Lazily created repository over FeedbackApi. The public getInstance fetches the app cookie jar
 * and goes through Holder, which builds the single instance; the constructor in turn creates the
 * shared static service. The two request methods return the Retrofit observables directly, without
 * the RxUtil.applySchedulers compose step that the other repositories apply.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackListData;

import okhttp3.CookieJar;

import rx.Observable;

public class FeedbackRepo {
    private static FeedbackApi feedbackApi;

    public static FeedbackRepo getInstance() {
        return getInstance(AppManager.getInstance().getCookieJar());
    }

    private static FeedbackRepo getInstance(CookieJar cookieJar) {
        return Holder.getInstance(cookieJar);
    }

    private FeedbackRepo(CookieJar cookieJar) {
        if (feedbackApi == null) {
            feedbackApi = ApiFactory.createService("https://api.example/api/v3/",
                    FeedbackApi.class,
                    cookieJar);
        }
    }

    private static class Holder {

        private static FeedbackRepo instance;

        /**
         * Only the first call constructs the repository; cookie jars passed on later calls are
         * ignored.
         */
        private static FeedbackRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new FeedbackRepo(cookieJar);
            }
            return instance;
        }
    }

    public Observable<BaseResult> submitFeedback(final String feedback, final String suggestion) {
        return feedbackApi.submitFeedback(feedback, suggestion);
    }

    public Observable<Result<FeedbackListData>> getFeedbacks() {
        return feedbackApi.exportFeedbacks();
    }
}
