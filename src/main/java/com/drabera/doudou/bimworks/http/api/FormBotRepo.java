/*
 * Lazily created singleton over FormBotApi. getInstance builds the repository once with the app
 * cookie jar, and its constructor creates the static Retrofit service. Each method forwards to the
 * matching FormBotApi call and composes the result with RxUtil.applySchedulers. No request is sent
 * until the returned Observable is subscribed.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.formbot.data.Expedite;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormList;
import com.drabera.doudou.bimworks.module.formbot.data.FormRequestData;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;

public class FormBotRepo {
    private static FormBotApi formBotApi;

    /**
     * The cookie jar is read on every call, but only the first call's jar reaches the constructor.
     */
    public static FormBotRepo getInstance() {
        return Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    private static class Holder {
        private static FormBotRepo instance;

        static FormBotRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new FormBotRepo(cookieJar);
            }
            return instance;
        }
    }


    /**
     * The null check on the static field keeps a single service no matter how often the
     * constructor runs.
     */
    private FormBotRepo(CookieJar cookieJar) {
        if (formBotApi == null) {
            formBotApi = ApiFactory.createService("https://api.example/api/v3/",
                    FormBotApi.class, cookieJar);
        }
    }

    public Observable<Result<Form>> createDatasetTemplate(final FormRequestData data) {
        return formBotApi.createDatasetTemplate(data)
                .compose(RxUtil.<Result<Form>>applySchedulers());
    }

    public Observable<Result<Form>> updateDatasetTemplate(final String id, FormRequestData request) {
        return formBotApi.updateDatasetTemplate(id,request)
                .compose(RxUtil.<Result<Form>>applySchedulers());
    }

    /**
     * The second argument, named offset, is passed as the limit query parameter, so
     * getDatasetTemplates(1, 20) requests page=1&limit=20.
     */
    public Observable<Result<FormList>> getDatasetTemplates(final int page, final int offset) {
        return formBotApi.getDatasetTemplates(page, offset)
                .compose(RxUtil.<Result<FormList>>applySchedulers());
    }

    /**
     * Same page and limit mapping as getDatasetTemplates, for the datasets received today.
     */
    public Observable<Result<FormList>> getReceivedToday(final int page, final int offset) {
        return formBotApi.getReceivedToday(page, offset)
                .compose(RxUtil.<Result<FormList>>applySchedulers());
    }

    /**
     * Same mapping again, for the datasets shared today.
     */
    public Observable<Result<FormList>> getSharedToday(final int page, final int offset) {
        return formBotApi.getSharedToday(page, offset)
                .compose(RxUtil.<Result<FormList>>applySchedulers());
    }

    public Observable<Result<Form>> getDatasetTemplate(final String id){
        return formBotApi.getDatasetTemplate(id)
                .compose(RxUtil.<Result<Form>>applySchedulers());
    }

    public Observable<Result<User>> deleteDatasetTemplate(final String id){
        return formBotApi.deleteDatasetTemplate(id)
                .compose(RxUtil.<Result<User>>applySchedulers());
    }

    public Observable<Result<SubmitResult>> getSubmitStatus(final String id){
        return formBotApi.getSubmitStatus(id)
                .compose(RxUtil.<Result<SubmitResult>>applySchedulers());
    }

    /**
     * The dataset id goes into the path, and the string list becomes the request body.
     */
    public Observable<Result<Expedite>> remindDataset(String datasetId,List<String> body){
        return formBotApi.remindDataset(datasetId, body)
                .compose(RxUtil.<Result<Expedite>>applySchedulers());
    }
}
