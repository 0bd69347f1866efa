/*
 * Declares a batch lookup of employees by account; Retrofit sends each list entry as a separate
 * accounts[] query parameter.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.workbench.data.Demployees;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TaskApi {
    @GET("colleagues/employees/batch/accounts")
    Observable<Result<Demployees>> getEmployees(@Query("accounts[]") List<String> accounts);
}
