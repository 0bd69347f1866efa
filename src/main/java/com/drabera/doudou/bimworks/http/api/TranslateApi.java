/*
 * Retrofit interface with one POST that sends the query and text id to the translator endpoint and
 * returns the translation wrapped in Result.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.payload.TranslateParams;
import com.drabera.doudou.bimworks.im.data.TranslationResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TranslateApi {

  @POST("translator/text")
  Observable<Result<TranslationResult>> translate(@Body TranslateParams params);

}
