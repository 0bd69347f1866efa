/*
 * Gives the whole process one BimbotRepo, built lazily with the holder idiom. Its methods pass
 * each call straight to the Retrofit BimbotApi and return the unsubscribed Observable. Holder is
 * loaded on the first getInstance call. Only then does the cookie jar lookup in AppManager happen,
 * and JVM class initialization makes that creation happen once even across threads.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimBotMsg;

import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;

public class BimbotRepo {

    private static class Holder {
        public static final BimbotRepo instance = new BimbotRepo(AppManager.getInstance().getCookieJar());
    }
    /**
     * Static and assigned only in the constructor. The null check keeps an existing service rather
     * than building a second one.
     */
    private static BimbotApi api;

    public static BimbotRepo getInstance() {
        return Holder.instance;
    }


    private BimbotRepo(CookieJar cookieJar) {
        if (api == null) {
            // This base URL only affects sendBotMessage, since the other BimbotApi endpoints use
            // absolute URLs.
            api = ApiFactory.createService("https://service.example/api/v3/", BimbotApi.class, cookieJar);
        }
    }

    public Observable<BaseResult> sendBotMessage(BimBotMsg msg) {
        return api.sendBotMessage(msg);
    }

    public Observable<BaseResult> sendWelcome(String userName) {
        return api.sendWelcome(userName);
    }

    public Observable<Result<List<BimbotHelpItemBean>>> fetchHelpMessages(BimbotHelpBody body) {
        return api.fetchHelpMessages(body);
    }

    public Observable<Result<List<BimbotQABean>>> searchQA(String keyword) {
        return api.searchQA(keyword);
    }

    public Observable<BaseResult> updateLocation(BimbotLocationBean location) {
        return api.updateLocation(location);
    }

    public Observable<Result<List<BimbotAdItemBean>>> fetchAdInfoList() {
        return api.fetchAdInfoList();
    }
}
