/*
 * Declares the single GET endpoint that returns the workbench detail as SuperviseData.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseData;

import retrofit2.http.GET;

import rx.Observable;

public interface SuperviseApi {
    @GET("workbenchs/detail")
    Observable<Result<SuperviseData>> getSupervise();
}
