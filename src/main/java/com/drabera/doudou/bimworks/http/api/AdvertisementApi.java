/*
 * Retrofit endpoint for splash advertisements: the method yields an Observable that issues a GET
 * to kepler/ads/splash against the service's base URL.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.advertisement.AdvertisementData;

import retrofit2.http.GET;

import rx.Observable;

public interface AdvertisementApi {
    /**
     * Splash advertisements
     *
     * @return splash data
     */
    @GET("kepler/ads/splash")
    Observable<Result<AdvertisementData>> getSplashAdvertisements();
}
