/*
 * Hands out one repository instance through the nested holder, and that first construction builds
 * the shared Retrofit service with the application's cookie jar. getSplashAds returns the service
 * Observable unchanged, with no scheduler applied, so callers pick threads and subscribe.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.advertisement.AdvertisementData;

import okhttp3.CookieJar;

import rx.Observable;

/**
 * Advertisement repository
 */
public class AdvertisementRepo {

    /**
     * Advertisement api
     */
    private static AdvertisementApi api;

    /**
     * @return the advertisement repository
     */
    public static AdvertisementRepo getInstance() {
        return Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    /**
     * Constructor
     *
     * @param cookieJar cookieJar
     */
    private AdvertisementRepo(CookieJar cookieJar) {
        if (api == null) {
            // The static api is built only once, so the cookie jar given at first construction
            // serves every later request.
            api = ApiFactory.createService("https://app.example/api/v3/", AdvertisementApi.class, cookieJar);
        }
    }

    /**
     * Get splash advertisement information
     *
     * @return splash data
     */
    public Observable<Result<AdvertisementData>> getSplashAds() {
        return api.getSplashAdvertisements();
    }

    /**
     * A holder to get a singleton instance
     */
    private static class Holder {
        private static AdvertisementRepo instance;

        /**
         * Constructs the instance on the first call only; later calls return it and their cookie
         * jar argument has no effect.
         */
        static AdvertisementRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new AdvertisementRepo(cookieJar);
            }
            return instance;
        }
    }
}
