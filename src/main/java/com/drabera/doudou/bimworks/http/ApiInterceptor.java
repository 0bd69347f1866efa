/*
 * Adds client-type, client-id and version headers to every outgoing request, reading them from the
 * app manager at send time so a sign-in or version change shows in the next call.
 */
package com.drabera.doudou.bimworks.http;

import com.drabera.hnaresearch.CommonProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
            .addHeader("x-client-type", CommonProvider.getInstance().appManager.getClientType())
            .addHeader("x-client-id", CommonProvider.getInstance().appManager.getUserId())
            .addHeader("version", CommonProvider.getInstance().appManager.getClientVersion());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
