/*
 * Gives one shared access point to the feature API, building the Retrofit service once with the
 * app's cookie jar and handing back its request with RxUtil schedulers applied.
 */
package com.drabera.doudou.bimworks.feature.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.feature.data.FeatureData;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.util.RxUtil;

import okhttp3.CookieJar;

import rx.Observable;

public class FeatureRepo {

    /**
     * Built by the first and only instance, so the cookie jar passed on later getInstance calls
     * has no effect.
     */
    private static FeatureApi api;

    public static FeatureRepo getInstance() {
        return FeatureRepo.Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    private FeatureRepo(CookieJar cookieJar) {
        if (api == null) {
            api = ApiFactory.createService("https://api.example/api/v3/", FeatureApi.class, cookieJar);
        }
    }

    public Observable<Result<FeatureData>> getFeatures() {
        // Returns a cold Observable; nothing is sent until someone subscribes.
        return api.getGrayRelease().compose(RxUtil.applySchedulers());
    }

    private static class Holder {

        private static FeatureRepo instance;

        static FeatureRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new FeatureRepo(cookieJar);
            }
            return instance;
        }
    }
}
