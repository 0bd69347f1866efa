package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailModel;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryModel;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.data.MatterModel;
import com.drabera.doudou.bimworks.module.calendar.data.MatterRequestData;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for calendar data and matters. The summary sends start and end as query
 * parameters, and the detail puts the date in the path. Update and delete address a matter by its
 * id in the path. Date strings are sent exactly as callers give them.
 */
public interface CalendarApi {
    /**
     * Get summary of the calendar
     *
     * @param start start date
     * @param end   end date
     * @return summary model data
     */
    @GET("common/calendars/summary")
    Observable<Result<CalendarSummaryModel>> getCalendarSummary(@Query("start") String start, @Query("end") String end);

    /**
     * Get detailed data for given date
     *
     * @param date specified date
     * @return detailed model data
     */
    @GET("common/calendars/{date}")
    Observable<Result<CalendarDetailModel>> getCalendarDetail(@Path("date") String date);

    /**
     * Create a matter
     *
     * @param matter request matter parameter body
     * @return matter model data
     */
    @POST("common/matters")
    Observable<Result<MatterModel>> createMatter(@Body MatterRequestData matter);

    /**
     * Delete the matter specified by the id
     *
     * @param id matter id
     * @return deleted matter data
     */
    @DELETE("common/matters/{id}")
    Observable<Result<Matter>> deleteMatter(@Path("id") String id);

    /**
     * Update specified matter
     *
     * @param matter matter id
     * @param body   request matter parameter body
     * @return matter model data
     */
    @PUT("common/matters/{id}")
    Observable<Result<MatterModel>> updateMatter(@Path("id") String matter, @Body MatterRequestData body);
}
