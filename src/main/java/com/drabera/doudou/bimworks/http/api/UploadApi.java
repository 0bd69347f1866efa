/*
 * Retrofit call that fetches a fresh upload token from the backend for use by the storage SDK's
 * UploadManager.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;

import retrofit2.http.GET;

import rx.Observable;

public interface UploadApi {
    @GET("common/qiniu/uptoken")
    Observable<Result<Uploader.UploadToken>> getUploadToken();
}
