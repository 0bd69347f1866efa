/*
 * Builds Retrofit services with the shared Gson from CommonProvider and an ApiInterceptor that
 * adds client headers; the timeout is 30 seconds unless the caller gives one.
 */
package com.drabera.doudou.bimworks.http;

import com.drabera.hnaresearch.CommonProvider;

import okhttp3.CookieJar;

public class ApiFactory extends BaseApiFactory {

    public static <T> T createService(String baseUrl, Class<T> clazz, CookieJar cookieJar) {
        // Each call builds a fresh client and interceptor.
        return createService(baseUrl, clazz, cookieJar, CommonProvider.getInstance().gson, 30, new ApiInterceptor());
    }

    public static <T> T createServiceWithTimeout(String baseUrl, Class<T> clazz, CookieJar cookieJar, int timeoutSeconds) {
        return createService(baseUrl, clazz, cookieJar, CommonProvider.getInstance().gson, timeoutSeconds, new ApiInterceptor());
    }
}
