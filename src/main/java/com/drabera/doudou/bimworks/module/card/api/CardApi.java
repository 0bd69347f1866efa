/*
 * Declares the Retrofit endpoints for electronic business cards under the "ecards" path: create,
 * list, detail, update, delete, keyword search, and sharing to users or to a group. Each call
 * returns an RxJava Observable whose payload is wrapped in Result. The base URL, cookies and
 * threading are supplied by whoever builds the service.
 */
package com.drabera.doudou.bimworks.module.card.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.card.data.Card;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.Cards;
import com.drabera.doudou.bimworks.module.card.data.SaveSharedData;
import com.drabera.doudou.bimworks.module.card.data.Share2GroupData;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CardApi {

  @POST("ecards")
  Observable<Result<CardData>> createCard(@Body CardData cardData);

  /**
   * 获取名片列表
   */
  @GET("ecards")
  Observable<Result<Cards>> listCards(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);

  /**
   * Both values travel in the query string, e.g. id "abc" and type 1 give
   * ecards/detail?id=abc&type=1.
   */
  @GET("ecards/detail")
  Observable<Result<Card>> getCardDetail(@Query("id") String id, @Query("type") int type);

  /**
   * The id fills the {id} path segment. The reply type differs from the CardData that is sent in
   * the body.
   */
  @PUT("ecards/{id}")
  Observable<Result<SaveSharedData>> updateCard(@Path("id") String id, @Body CardData card);

  @DELETE("ecards/{id}")
  Observable<Result<String>> deleteCard(@Path("id") String id);

  /**
   * Retrofit repeats a List query parameter, so keys [a, b] are sent as keys=a&keys=b.
   */
  @GET("ecards/query")
  Observable<Result<Cards>> searchCards(@Query("keys") List<String> keys,
                                        @Query("page") int page, @Query("limit") int limit);

  /**
   * The body names the cards and the user accounts; the reply reports the result per user.
   */
  @POST("ecards/share/users")
  Observable<Result<Sync2UserResponseDatas>> shareToUsers(@Body Share2UserData data);

  @POST("ecards/share/group")
  Observable<Result<CardData>> shareToGroup(@Body Share2GroupData data);


}
