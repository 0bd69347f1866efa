/*
 * Rx error callback that passes a throwable through BaseApiSubscriber.checkHttpError with the
 * given resolver and calls onUnhandledError when the check does not report it as handled.
 */
package com.drabera.doudou.bimworks.http.rx;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.BaseResultResolver;

import rx.functions.Action1;

public class BaseApiErrorAction implements Action1<Throwable> {
    private BaseResultResolver resolver;

    public BaseApiErrorAction(BaseResultResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void call(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * An ApiException from the check, meaning the resolver rejected the error body, is only
     * printed and skips onUnhandledError; any RuntimeException counts as unhandled.
     */
    public void handleError(Throwable throwable) {
        boolean handled;
        try {
            handled = BaseApiSubscriber.checkHttpError(throwable, resolver);
        } catch (ApiException e) {
            e.printStackTrace();
            return;
        } catch (RuntimeException e) {
            handled = false;
        }
        if (!handled) {
            onUnhandledError(throwable);
        }
    }

    /**
     * Empty hook, to be overridden.
     */
    public void onUnhandledError(Throwable throwable) {

    }
}
