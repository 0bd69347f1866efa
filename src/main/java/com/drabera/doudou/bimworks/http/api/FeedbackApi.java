/*
 * Declares the Retrofit endpoints for sending user feedback and exporting the feedback list, each
 * returned as an RxJava Observable.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackListData;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FeedbackApi {
    /**
     * Both texts go as query parameters of the POST, not in a body; Retrofit leaves out a query
     * parameter whose value is null.
     */
    @POST(value = "common/feedbacks")
    Observable<BaseResult> submitFeedback(@Query(value = "issue") String feedback, @Query(value = "suggest") String suggestion);

    @GET(value = "common/feedbacks/export/json")
    Observable<Result<FeedbackListData>> exportFeedbacks();
}
