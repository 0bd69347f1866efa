/*
 * Declares the Retrofit endpoints of the bot service. Each call returns an RxJava 1 Observable
 * that sends the POST when subscribed. sendBotMessage uses a relative path resolved against the
 * base URL that BimbotRepo configures. The other five carry absolute URLs, which Retrofit uses
 * unchanged, so the base URL does not apply to them.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimBotMsg;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BimbotApi {

    /**
     * Relative path; the message object is serialized as the request body.
     */
    @POST("bots/newbot/messages/send")
    Observable<BaseResult> sendBotMessage(@Body BimBotMsg msg);

    @Headers("Content-Type:application/json")
    @POST("https://service.example:7000/api/v2/plugin/newbot/welcome")
    Observable<BaseResult> sendWelcome(@Query("userName") String userName);

    @Headers("Content-Type:application/json")
    @POST("https://service.example:7000/api/v2/plugin/newbot/helpMessageNew")
    Observable<Result<List<BimbotHelpItemBean>>> fetchHelpMessages(@Body BimbotHelpBody body);

    @Headers("Content-Type:application/json")
    @POST("https://service.example:7000/api/v2/plugin/newbot/QAInfo")
    Observable<Result<List<BimbotQABean>>> searchQA(@Query("keyword") String keyword);

    @Headers("Content-Type:application/json")
    @POST("https://service.example:7000/api/v2/plugin/newbot/userInfo/location")
    Observable<BaseResult> updateLocation(@Body BimbotLocationBean location);

    @Headers("Content-Type:application/json")
    @POST("https://service.example:7000/api/v2/plugin/newbot/advertisement/infoList")
    Observable<Result<List<BimbotAdItemBean>>> fetchAdInfoList();
}
