/*
 * Retrofit endpoints for a session's history messages, fetched from a time value with or without
 * an explicit limit.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.HistoryMsgResult;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HistoryMsgApi {

    @GET(value = "im/messages/history/{id}")
    Observable<Result<HistoryMsgResult>> getHistoryMessagesWithLimit(@Path(value = "id") String sessionId, @Query(value = "time") long nextTime, @Query(value = "limit") int limit);

    /**
     * Same path as the method above, but it sends no limit parameter.
     */
    @GET(value = "im/messages/history/{id}")
    Observable<Result<HistoryMsgResult>> getHistoryMessages(@Path(value = "id") String sessionId, @Query(value = "time") long nextTime);
}
