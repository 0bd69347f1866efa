/*
 * Exposes the workbench detail request through a lazily created singleton. Its SuperviseApi
 * service is built once, using the cookie jar that is current on first use. getSupervise forwards
 * the call and applies RxUtil's schedulers.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseData;
import com.drabera.doudou.bimworks.util.RxUtil;

import okhttp3.CookieJar;

import rx.Observable;

public class SuperviseRepo {
    private static SuperviseApi api;

    /**
     * Later calls still read the cookie jar, but Holder ignores it once an instance exists.
     */
    public static SuperviseRepo getInstance() {
        return SuperviseRepo.Holder.getOrCreate(AppManager.getInstance().getCookieJar());
    }

    private SuperviseRepo(CookieJar cookieJar) {
        if (api == null) {
            api = ApiFactory.createService("https://backend.example/api/v3/", SuperviseApi.class, cookieJar);
        }
    }

    private static class Holder {
        private static SuperviseRepo instance;

        static SuperviseRepo getOrCreate(CookieJar cookieJar) {
            if (instance == null) {
                instance = new SuperviseRepo(cookieJar);
            }
            return instance;
        }
    }

    public Observable<Result<SuperviseData>> getSupervise()
    {
        return api.getSupervise().compose(RxUtil.applySchedulers());
    }
}
