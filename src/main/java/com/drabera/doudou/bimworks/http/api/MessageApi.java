/*
 * Declares the Retrofit endpoints for chat messages: paged history for one conversation id, and
 * posting or fetching a whisper by key.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.payload.HistoryMessageData;
import com.drabera.doudou.bimworks.http.payload.WhisperData;
import com.drabera.doudou.bimworks.http.payload.WhisperParams;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageApi {
    /**
     * The id argument fills the {id} path segment, and page and limit are appended as query
     * parameters.
     */
    @GET("im/messages/history/1.0/{id}")
    Observable<Result<HistoryMessageData>> getHistoryMessages(@Path("id") String id, @Query("page") int page, @Query("limit") int limit);

    @POST("im/whispers")
    Observable<Result<WhisperData>> postWhisper(@Body WhisperParams params);

    @GET("im/whispers/{key}")
    Observable<Result<WhisperData>> getWhisper(@Path("key") String key);

}
