/*
 * Retrofit declarations for the user and authentication endpoints: searching users, phone
 * verification codes, sign-up, sign-in by phone or by the ad and iam routes, sign-out, token
 * refresh, profile reads and edits, and password reset. Paths are relative to the base URL that
 * ApiFactory gets when the service is created. Each call returns a cold Observable of a Result
 * wrapper, so nothing is sent until it is subscribed.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.http.payload.RefreshToken;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.http.payload.UserExistsData;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.friend.data.SearchFriendResult;
import com.drabera.doudou.bimworks.module.login.data.ResetRequest;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;
import com.drabera.doudou.bimworks.module.login.data.VerifycodeResult;
import com.drabera.doudou.bimworks.module.mine.editinfo.UserInfoEdit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

  /**
   * Retrofit omits query parameters whose value is null, so name or phone can be left null to
   * search by the other field alone.
   */
  @GET("users")
  Observable<Result<SearchFriendResult>> searchUsers(@Query("name") String name,
                                                     @Query("page") int page,
                                                     @Query("limit") int limit,
                                                     @Query("phone") String phone);

  @GET("auth/sendVerifyCode")
  Observable<Result<UserRequestData>> sendVerifyCode(@Query("phone") String phone);

  @POST("users/signup/phone")
  Observable<Result<LoginData>> signUpByPhone(@Body UserRequestData data);

  @POST("auth/verifyCode")
  Observable<Result<VerifycodeResult>> verifyCode(@Body UserRequestData data);

  @PUT(value = "users")
  Observable<Result<User>> updateUser(@Body UserInfoEdit userInfoEdit);

  /**
   * The x-client-transfer header is sent with this call and with the three sign-in calls; Retrofit
   * leaves the header out when its value is null.
   */
  @GET("users/me")
  Observable<Result<UserMeData>> getMe(@Query("refresh") boolean refresh,
      @Header("x-client-transfer") String clientTransfer );

  @POST("auth/signout")
  Observable<Result<Object>> signOut();

  @POST("auth/signin/phone")
  Observable<Result<LoginData>> signInByPhone(@Body UserRequestData data,
                                              @Header("x-client-transfer") String clientTransfer);

  @POST("auth/signin/ad")
  Observable<Result<LoginData>> signInByAd(@Body UserRequestData data,
                                           @Header("x-client-transfer") String clientTransfer);

  @POST("auth/signin/iam")
  Observable<Result<LoginData>> signInByIam(@Body UserRequestData data,
                                            @Header("x-client-transfer") String clientTransfer);

  @GET("users/exists")
  Observable<Result<UserExistsData>> checkUserExists(@Query("phone") String phone);

  /**
   * The same users/detail endpoint is looked up by one of three keys, _id, account or
   * initializeId, and each key has its own method.
   */
  @GET("users/detail")
  Observable<Result<UserDetailData>> getUserDetail(@Query("_id") String userId);

  @GET("users/detail")
  Observable<Result<UserDetailData>> getUserDetailByAccount(@Query("account") String account);

  @GET("users/detail")
  Observable<Result<UserDetailData>> getUserDetailByInitializeId(@Query("initializeId") String initializeId);

  @GET("auth/refreshToken")
  Observable<Result<RefreshToken>> refreshToken();

  @PUT(value = "users/resetPassword")
  Observable<Result<String>> resetPassword(@Body ResetRequest request);

}
