/*
 * Keeps the current LoginUser and LoginResult in static fields shared by the whole process.
 * setLoginResult ignores its context and replaces the stored result; passing null clears it, as
 * logout does.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.Context;

public class CordovaUserInfoUtils {

    private static LoginUser loginUser;
    private static LoginResult loginResult;

    public static LoginUser getLoginUser() {
        return loginUser;
    }

    public static void setLoginUser(LoginUser loginUser) {
        CordovaUserInfoUtils.loginUser = loginUser;
    }

    public static void setLoginResult(Context context, LoginResult result) {
        loginResult = result;
    }
}
