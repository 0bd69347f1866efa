package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.NotProguard;

/**
 * The work platform's credentials of the signed-in user (the "invokeToken" of the sign-in reply, or the
 * cookie invokeToken_src, kept by AppManager): the account and password as the platform encrypted
 * them, and the token that stands for the user in platform calls.
 */
public class UserWebServer {

    @NotProguard
    public static class EvdalixToken {
        public String account;
        public String password;
        public String token;
    }

    private static EvdalixToken token() {
        try {
            String json = AppManager.getInstance().getEvdalixToken();
            EvdalixToken token = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, EvdalixToken.class);
            return token == null ? new EvdalixToken() : token;
        } catch (Exception e) {
            return new EvdalixToken();
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String getAccount() {
        return orEmpty(token().account);
    }

    public static String getPassword() {
        return orEmpty(token().password);
    }

    public static String getToken() {
        return orEmpty(token().token);
    }

    public static String getPasswordKey() {
        return getPassword();
    }

    public static String getEncryptedPwd() {
        return getPassword();
    }
}
