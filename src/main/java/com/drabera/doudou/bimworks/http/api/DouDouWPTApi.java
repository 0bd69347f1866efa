package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWptPostBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 兜兜接口
 */
public interface DouDouWPTApi {

    /**
     * 请求平台接口
     */
    @POST("common/platformbase")
    Observable<Result<String>> postPlatformBase(@Body BimWptPostBody bimWptPostBody, @Header("x-client-transfer") String clientTransfer);
}
