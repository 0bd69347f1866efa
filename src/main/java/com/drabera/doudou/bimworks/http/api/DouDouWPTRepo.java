/*
 * Sends platform requests to common/platformbase after encrypting the route, params and, when
 * present, account through Encrypt. Each request makes a fresh Encrypt.EncryptParam whose nonce
 * goes out as the x-client-transfer header beside the encrypted body, so header and body must come
 * from the same param object. postPlatformRequest returns the composed Observable, while
 * requestSync subscribes itself and copies any arriving result into the Result it returns.
 */
package com.drabera.doudou.bimworks.http.api;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Encrypt;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWptPostBody;

import okhttp3.CookieJar;

import rx.Observable;
import rx.functions.Action1;

/**
 * 兜兜
 */

public class DouDouWPTRepo {
    private static DouDouWPTApi api;

    public static DouDouWPTRepo getInstance(CookieJar cookieJar) {
        return Holder.getInstance(cookieJar);
    }

    private DouDouWPTRepo(CookieJar cookieJar) {
        if (api == null) {
            // Built once with createServiceWithTimeout and a value of 60, bound to the first
            // cookie jar given.
            api = ApiFactory.createServiceWithTimeout("https://app.example/api/v3/", DouDouWPTApi.class, cookieJar, 60);
        }
    }

    public Observable<Result<String>> postPlatformRequest(BimWptPostBody params) {
        Encrypt.EncryptParam param = Encrypt.createParam();
        // A non-empty account selects encryptAll, whose entries at indices 1 to 3 fill a
        // three-value body; otherwise encryptPair feeds indices 1 and 2 into the two-value body.
        if (!TextUtils.isEmpty(params.getAccount())) {
            return Encrypt.encryptAll(param, params.getRoute(), params.getParams(), params.getAccount()).flatMap(args -> {
                BimWptPostBody bimWptPostBody = new BimWptPostBody(args[1], args[2], args[3]);
                return api.postPlatformBase(bimWptPostBody, param.nonce);
            });
        }
        return Encrypt.encryptPair(params.getRoute(), params.getParams(), param).flatMap(args -> {
            BimWptPostBody bimWptPostBody = new BimWptPostBody(args[1], args[2]);
            return api.postPlatformBase(bimWptPostBody, param.nonce);
        });
    }


    public Result<String> requestSync(BimWptPostBody params){
        Result<String> result = new Result<>();
        Encrypt.EncryptParam param = Encrypt.createParam();
        Encrypt.encryptPair(params.getRoute(), params.getParams(), param).flatMap(args -> {
            BimWptPostBody bimWptPostBody = new BimWptPostBody(args[1], args[2]);
            return api.postPlatformBase(bimWptPostBody, param.nonce);
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The emitted item is cast unchecked to Result<String>, and its data, code and
                // message are copied into the result created above.
                copyResult((Result<String>) o);
            }

            public void copyResult(Result<String> target) {
                result.setData(target.getData());
                result.setCode(target.getCode());
                result.setMessage(target.getMessage());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the caller gets the defaults of the new Result.
            }
        });
        return result;
    }

    private static class Holder {
        private static DouDouWPTRepo instance;

        /**
         * 获取当前实例
         *
         * @return Instance
         */
        static DouDouWPTRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new DouDouWPTRepo(cookieJar);
            }
            return instance;
        }
    }
}
