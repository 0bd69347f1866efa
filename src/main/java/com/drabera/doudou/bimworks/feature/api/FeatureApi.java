/*
 * Declares one GET request for the feature-release list, resolved against the base address
 * FeatureRepo supplies.
 */
package com.drabera.doudou.bimworks.feature.api;

import com.drabera.doudou.bimworks.feature.data.FeatureData;
import com.drabera.doudou.bimworks.http.Result;

import retrofit2.http.GET;

import rx.Observable;

public interface FeatureApi {

    @GET("kepler/grayrelease")
    Observable<Result<FeatureData>> getGrayRelease();
}
