/*
 * Lazily created singleton over HistoryMsgApi, built once with the app cookie jar. Its two
 * getHistoryMessages overloads pick the endpoint variant with or without a limit. Both return the
 * Retrofit observables without any compose step.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.HistoryMsgResult;

import okhttp3.CookieJar;

import rx.Observable;

public class HistoryMsgRepo {
    private static HistoryMsgApi historyMsgApi;

    public static HistoryMsgRepo getInstance() {
        return Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    private static class Holder {
        private static HistoryMsgRepo instance;

        static HistoryMsgRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new HistoryMsgRepo(cookieJar);
            }
            return instance;
        }
    }

    private HistoryMsgRepo(CookieJar cookieJar) {
        if (historyMsgApi == null) {
            historyMsgApi = ApiFactory.createService("https://api.example/api/v3/",
                    HistoryMsgApi.class, cookieJar);
        }
    }

    /**
     * nextTime is a long sent as the time query parameter; only this overload adds limit.
     */
    public Observable<Result<HistoryMsgResult>> getHistoryMessages(String sessionId,long nextTime, int limit){
        return historyMsgApi.getHistoryMessagesWithLimit(sessionId,nextTime,limit);
    }

    /**
     * Without a limit, the request carries just the session path and the time parameter.
     */
    public Observable<Result<HistoryMsgResult>> getHistoryMessages(String sessionId,long nextTime){
        return historyMsgApi.getHistoryMessages(sessionId,nextTime);
    }
}
