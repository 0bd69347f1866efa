/*
 * Assembles the OkHttp client and Retrofit service behind every API: optional cookie jar, the
 * caller's interceptors, a URL rewrite, body logging in debug builds, and one timeout for
 * connecting and reading.
 */
package com.drabera.doudou.bimworks.http;

import com.evdalix.android.ekingutils.DebugLog;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.Backend;

class BaseApiFactory {

    protected static <T> T createService(
        String baseUrl, Class<T> clazz, CookieJar cookieJar, Gson gson, int timeoutSeconds, Interceptor... interceptors) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Headers and bodies carry tokens and cookies, so they are logged in debug builds only.
        interceptor.setLevel(DebugLog.isDebugBuild() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // A null jar leaves OkHttp's default, which keeps no cookies.
        if (cookieJar != null) {
            httpClient = httpClient.cookieJar(cookieJar);
        }

        if (interceptors != null && interceptors.length > 0) {
            // Application interceptors run in the order added, so these see the request before the
            // URL rewrite below.
            for (Interceptor i : interceptors) {
                httpClient.addInterceptor(i);
            }
        }

        // Addresses that an interface names in full go to the same backend setting as the base.
        httpClient.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(Backend.url(chain.request().url().toString())).build()));
        // As a network interceptor the logger sees the request as sent, after the rewrite and with
        // cookies and OkHttp's own headers.
        httpClient.addNetworkInterceptor(interceptor).readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS);

        // The base address goes through the same Backend.url mapping that full addresses get in
        // the interceptor.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(Backend.url(baseUrl)).client(httpClient.build())
            .build();
        return retrofit.create(clazz);
    }
}
