/*
 * Logs a user in with username and password through the SDK's REST service. login checks its
 * arguments at once, throwing IllegalArgumentException. It then hands an AsyncWork to
 * UserTaskRunner, which delivers a LoginResultBean or a UserError to the callback and returns a
 * proxy for the task. Inside the work, an empty client key raises UserException with
 * CLIENTKEY_INCORRECT. Otherwise the key goes in a "clientapikey" header, and username and
 * password are sent as the body to the full "/v1/sdk/mobile/login" URL.
 */
package com.drabera.sdk.user;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.sdk.core.async.AsyncExecutorProxy;
import com.drabera.sdk.core.async.AsyncWork;
import com.drabera.sdk.core.rest.RestClient;
import com.drabera.sdk.core.rest.RestRequest;
import com.drabera.sdk.core.utils.AppUtils;
import com.drabera.sdk.user.bean.LoginResultBean;
import com.drabera.sdk.user.params.UserLoginParam;

import java.util.HashMap;
import java.util.Map;

public class UserApi {
    /**
     *  登录，结果通过 callback 返回
     */
    public static AsyncExecutorProxy login(final Context context, final UserLoginParam param,UserCallback<LoginResultBean> callback) {
        // Checks run in this order, so a null context is reported before a null callback or param;
        // an empty username or password also throws.
        requireContext(context);
        requireCallback(callback);
        requireNonNull(param,"the param args must not be null");
        requireNonEmpty(param.getUsername(),"the username args of param must not be null");
        requireNonEmpty(param.getPassword(),"the password args of param must not be null");
        return UserTaskRunner.execute(new AsyncWork() {

            @Override
            public Object onExecute() throws Exception {
                // A UserException thrown here keeps its own UserError when
                // UserTaskRunner.toUserError converts it; other exceptions are mapped by their
                // type.
                return doLogin();
            }

            public LoginResultBean doLogin() throws Exception {
                String clientkey = AppUtils.getClientKey(context);
                if (TextUtils.isEmpty(clientkey)) {
                    throw  new UserException(UserErrorCode.CLIENTKEY_INCORRECT);
                }
                RestClient restClient = new RestClient(context.getApplicationContext());

                Map<String, Object> headers = buildHeaders(restClient,clientkey);

                Map<String,Object> body = new HashMap<>();
                body.put("username",param.getUsername());
                body.put("password",param.getPassword());

                RestRequest request = restClient.buildRequest(headers,body);
                // The result is cast to LoginResultBean, the same class passed to request.
                return (LoginResultBean) restClient.request(RestClient.getFullUrl("/v1/sdk/mobile/login"), request,
                        LoginResultBean.class);
            }
        }, callback);


    }


    private static void requireContext(Context context) {
        requireNonNull(context,"the ctx args must not be null");
    }

    private static void requireCallback(UserCallback callback) {
        requireNonNull(callback, "the callback args must not be null");
    }

    private static void requireNonEmpty(String str, String msg) {
        if(TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(msg);
        }
    }

    private static void requireNonNull(Object o,String msg) {
        if (o == null) {
            throw new IllegalArgumentException(msg);
        }
    }


    /**
     * Combines the client's headers with the runtime headers through getHeaders. The key header is
     * added only when the key is non-empty.
     */
    private static Map<String, Object> buildHeaders(RestClient restClient,String clientKey) {
        Map<String, Object> clientHeaders = restClient.getClientHeaders();
        Map<String, Object> runtimeHeaders = restClient.getRuntimeHeaders();
        if(!TextUtils.isEmpty(clientKey)) {
            runtimeHeaders.put("clientapikey",clientKey);
        }
        return restClient.getHeaders(clientHeaders, runtimeHeaders);
    }

}
