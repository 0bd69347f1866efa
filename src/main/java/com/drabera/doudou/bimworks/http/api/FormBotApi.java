/*
 * Retrofit endpoints of the form bot. They create, read, update and delete dataset templates, page
 * through datasets shared or received today, check a dataset's submit status and send a reminder
 * for it. Paged lists take page and limit as query parameters, and ids fill the {id} path segment.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.formbot.data.Expedite;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormList;
import com.drabera.doudou.bimworks.module.formbot.data.FormRequestData;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FormBotApi {
    @POST("bots/formbot/datasetTpls")
    Observable<Result<Form>> createDatasetTemplate(@Body FormRequestData requestData);

    /**
     * The template id goes in the path and the edited FormRequestData in the body of a PUT.
     */
    @PUT("bots/formbot/datasetTpls/{id}")
    Observable<Result<Form>> updateDatasetTemplate(@Path("id")final String id,@Body FormRequestData requestData);

    @GET("bots/formbot/datasets/today/shared")
    Observable<Result<FormList>> getSharedToday(@Query("page")final int page, @Query("limit")final int limit);

    @GET("bots/formbot/datasets/today/received")
    Observable<Result<FormList>> getReceivedToday(@Query("page")final int page, @Query("limit")final int limit);

    @GET("bots/formbot/datasetTpls")
    Observable<Result<FormList>> getDatasetTemplates(@Query("page")final int page, @Query("limit")final int limit);

    @GET("bots/formbot/datasetTpls/{id}")
    Observable<Result<Form>> getDatasetTemplate(@Path("id")final String id);

    @DELETE("bots/formbot/datasetTpls/{id}")
    Observable<Result<User>> deleteDatasetTemplate(@Path("id")final String id);

    @GET("bots/formbot/datasets/{id}/submit/status")
    Observable<Result<SubmitResult>> getSubmitStatus(@Path("id")final String id);

    /**
     * The list of strings is serialized as the POST body by the converter configured for the
     * service.
     */
    @POST("bots/formbot/datasets/{id}/remind")
    Observable<Result<Expedite>> remindDataset(@Path("id") String datasetId,@Body List<String> body);
}
