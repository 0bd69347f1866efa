/*
 * Base subscriber for app requests that hands BaseApiSubscriber the app's ResultResolver;
 * subclasses supply the result callbacks, and ApiListener offers a success-and-finish callback
 * pair.
 */
package com.drabera.doudou.bimworks.http;

import com.drabera.doudou.bimworks.http.rx.BaseApiSubscriber;

public abstract class ApiSubscriber<T> extends BaseApiSubscriber<T> {
    public interface ApiListener<T> {
        void onSuccess(T t);

        void onFinish();
    }

    public ApiSubscriber() {
        super(new ResultResolver());
    }
}
