/*
 * Rx subscriber base that sorts Result emissions and stream errors into three callbacks: onSuccess
 * with the data, onApiError for unsuccessful results or HTTP error bodies the resolver rejects,
 * and onFailure for everything else, including exceptions thrown by onSuccess. For an HTTP error,
 * the Retrofit error body is decoded into a BaseResult with Gson and offered to the resolver
 * first. onApiError and onFailure do nothing by default, and exceptions they throw inside onError
 * are swallowed.
 */
package com.drabera.doudou.bimworks.http.rx;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.BaseResultResolver;
import com.drabera.doudou.bimworks.http.Result;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

import rx.Subscriber;

public abstract class BaseApiSubscriber<T> extends Subscriber<Result<T>> {
    private BaseResultResolver resolver;

    public BaseApiSubscriber(BaseResultResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Result<T> result) {
        handleResult(result);
    }

    /**
     * Exceptions from onSuccess are routed to onFailure instead of escaping onNext; an onFailure
     * that throws here is not caught.
     */
    public void handleResult(Result<T> result) {
        if (result.success()) {
            try {
                onSuccess(result.getData());
            } catch (Exception e) {
                this.onFailure(e);
            }
        } else {
            onApiError(new ApiException(result));
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // checkHttpError returns false unless it throws, so the normal path falls through to
            // onFailure.
            if (checkHttpError(e, resolver)) {
                return;
            }
        } catch (ApiException apiException) {
            try {
                onApiError(apiException);
            } catch (Exception failure) {
            }
            return;
        } catch (Exception exception) {
            try {
                onFailure(e);
            } catch (Exception failure) {
            }
            return;
        }
        try {
            onFailure(e);
        } catch (Exception failure) {
        }
    }

    /**
     * Only a Retrofit HttpException is parsed; when its body decodes and resolve returns false, an
     * ApiException carrying that result is thrown. Non-HTTP errors, empty bodies and resolved
     * results print the stack trace and return false.
     */
    public static boolean checkHttpError(Throwable e, BaseResultResolver resolver) throws ApiException {
        if (e instanceof HttpException) {
            BaseResult result = parseErrorBody((HttpException) e);
            if (result != null && !resolver.resolve(result)) {
                throw new ApiException(result);
            }
        }
        e.printStackTrace();
        return false;
    }

    /**
     * Returns null when there is no response, no error body, reading fails or the text is empty;
     * the inner throw only jumps to that null path.
     */
    private static BaseResult parseErrorBody(@NonNull HttpException exception) {
        String responseBody = null;
        try {
            if ((exception.response() == null) || (exception.response().errorBody() == null)) {
                throw new ApiException("");
            }
            ResponseBody body = exception.response().errorBody();
            responseBody = body.string();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(responseBody)) {
            return null;
        }
        // Malformed JSON makes Gson throw, and that exception propagates to the caller.
        return new Gson().fromJson(responseBody, BaseResult.class);
    }

    /**
     * Called from handleResult only for successful Results; anything it throws goes to onFailure.
     */
    protected abstract void onSuccess(T t);

    /**
     * Called when {@link #onSuccess} throws or the request fails.
     */
    protected void onFailure(Throwable e) {

    }

    /**
     * Called when the API returns an unsuccessful result.
     *
     * @param e the API error
     */
    protected void onApiError(ApiException e) {

    }
}
