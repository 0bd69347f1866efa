/*
 * Builds one OkHttpClient at construction from millisecond timeouts and optional interceptor
 * lists, then issues both asynchronous and blocking calls on it. Every call shares that client, so
 * its timeouts and interceptors stay fixed for the life of the instance.
 */
package com.evdalix.httplibrary.httpimpl;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpImpl {
    private OkHttpClient client = null;

    public OKHttpImpl(List<Interceptor> networkInterceptors, List<Interceptor> interceptors, long ct, long rt, long wt) {
        OkHttpClient.Builder builder =  new OkHttpClient.Builder();
        builder.connectTimeout(ct, TimeUnit.MILLISECONDS);// 设置连接超时时间
        builder.readTimeout(rt, TimeUnit.MILLISECONDS);// 设置读取超时时间
        builder.writeTimeout(wt, TimeUnit.MILLISECONDS);// 设置写的超时时间
        // A null or empty list adds nothing; network interceptors see each network exchange, while
        // application interceptors see each call once.
        if (null != networkInterceptors && !networkInterceptors.isEmpty()) {
            builder.networkInterceptors().addAll(networkInterceptors);
        }
        if (null != interceptors && !interceptors.isEmpty()) {
            builder.interceptors().addAll(interceptors);
        }
        client = builder.build();
    }

    public OKHttpImpl(List<Interceptor> networkInterceptors, List<Interceptor> interceptors, long timeOut) {
        this(networkInterceptors,interceptors, timeOut, timeOut, timeOut);
    }

    public OkHttpClient getOKHttpClient(){
        return client;
    }
    /**
     * 异步请求
     */
    public Call request(Request request, Callback callback) {
        // enqueue returns at once and the callback fires later on OkHttp's background thread; the
        // returned Call can be used to cancel.
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }
    /**
     * 同步请求
     */
    public Response requestsync(Request request )  throws IOException{
        // execute blocks the calling thread until a response arrives or an IOException is thrown.
        Call mCall = client.newCall(request);
        return mCall.execute();
    }
}
