/*
 * Joins the user and SSO login APIs into one flow that reports a single ticket to a LoginCallback.
 * login submits the credentials first. When the server decision is MFA it chains into ssoLogin
 * with the same username; otherwise it hands back the ticket from the login result. Every callback
 * call is null-checked, so a null callback just drops the outcome.
 */
package com.drabera.sdk.biz.common;

import android.content.Context;

import com.drabera.sdk.biz.listener.LoginCallback;
import com.drabera.sdk.sso.SsoCallback;
import com.drabera.sdk.sso.SsoError;
import com.drabera.sdk.sso.SsoLogin;
import com.drabera.sdk.user.UserApi;
import com.drabera.sdk.user.UserCallback;
import com.drabera.sdk.user.UserError;
import com.drabera.sdk.user.bean.AppDecisionType;
import com.drabera.sdk.user.bean.LoginResultBean;
import com.drabera.sdk.user.params.UserLoginParam;

/**
 * Description: biz common api
 */
public class CommonApi {

    /**
     * Login-type values that are passed through unchanged as loginType to SsoLogin.login.
     */
    public final static String TYPE_SSO = "SSO";
    public final static String TYPE_MFA = "MFA";

    public static void login(final Context context, final UserLoginParam param, final String loginType, final LoginCallback callback){
        UserApi.login(context, param, new UserCallback<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean bean) {
                // The decision is compared with the enum constant's name, so it must match MFA
                // exactly, case included.
                if(bean!=null && AppDecisionType.MFA.name().equals(bean.getDecision())){
                    ssoLogin(context,param.getUsername(), loginType, callback);
                }else{
                    if(callback != null){
                        callback.onSuccess(bean.getTicket());
                    }
                }
            }

            @Override
            public void onFail(UserError e) {
                if(callback != null){
                    callback.onFail(e);
                }
            }
        });
    }

    public static void ssoLogin(Context context,String username, String loginType, final LoginCallback callback){
        // A new SsoLogin is created for each call, and its success, failure and cancel results are
        // forwarded unchanged.
        SsoLogin ssoLogin = SsoLogin.create();
        ssoLogin.login(context, username, loginType, new SsoCallback() {
            @Override
            public void onSuccess(String ticket) {
                if(callback != null){
                    callback.onSuccess(ticket);
                }
            }

            @Override
            public void onFail(SsoError error) {
                if(callback != null){
                    callback.onFail(error);
                }
            }

            @Override
            public void onCancel() {
                if(callback != null){
                    callback.onCancel();
                }
            }
        });
    }

}
