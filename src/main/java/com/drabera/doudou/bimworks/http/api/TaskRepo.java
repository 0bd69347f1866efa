/*
 * Wraps TaskApi in the same lazily created singleton used by the other repositories, building the
 * service once with the cookie jar from AppManager. Its one call forwards a list of accounts
 * unchanged.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.workbench.data.Demployees;

import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;

public class TaskRepo {
    private static TaskApi api;

    public static TaskRepo getInstance() {
        return TaskRepo.Holder.getOrCreate(AppManager.getInstance().getCookieJar());
    }

    private TaskRepo(CookieJar cookieJar) {
        if (api == null) {
            api = ApiFactory.createService("https://backend.example/api/v3/", TaskApi.class, cookieJar);
        }
    }

    private static class Holder {
        private static TaskRepo instance;

        static TaskRepo getOrCreate(CookieJar cookieJar) {
            if (instance == null) {
                instance = new TaskRepo(cookieJar);
            }
            return instance;
        }
    }

    /**
     * Unlike most calls in these repositories, this one is not composed with
     * RxUtil.applySchedulers, so the subscriber decides which thread runs the request and receives
     * the result.
     */
    public Observable<Result<Demployees>> getEmployees(List<String> accounts){
        return api.getEmployees(accounts);
    }
}
