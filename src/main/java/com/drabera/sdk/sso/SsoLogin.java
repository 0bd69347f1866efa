/*
 * Starts an SSO login from any Context. login rejects a null context or callback. It then reports
 * APP_NOTFOUND or CLIENTKEY_INCORRECT to the callback straight away if the external SSO package is
 * missing or no client key can be read. Otherwise it stores the callback in SsoCallbackHolder and
 * starts SsoActivity with the key, the caller's package name, the user name and the login type.
 * Instances come only from create().
 */
package com.drabera.sdk.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabera.sdk.core.utils.AppUtils;

import java.util.List;

public final class SsoLogin {

    private SsoLogin() {
    }

    public static SsoLogin create(){
       return new SsoLogin();
    }

    public void login(Context ctx, String userName, String loginType,SsoCallback callback) {
        if (ctx == null) {
            throw new IllegalArgumentException("the ctx args must not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("the callback args must not be null");
        }
        boolean isInstalled = isPackageInstalled(ctx.getApplicationContext(),
                "com.jingantech.iam.mfa.android.app");
        if (isInstalled == false) {
            callback.onFail(SsoErrorCode.APP_NOTFOUND);
            return;
        }
        String clientKey = null;
        // Any exception while reading the key is printed and treated like an empty key, which
        // leads to CLIENTKEY_INCORRECT.
        try {
            clientKey = AppUtils.getClientKey(ctx.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(clientKey)) {
            callback.onFail(SsoErrorCode.CLIENTKEY_INCORRECT);
            return;
        }
        startSsoActivity(ctx, clientKey, userName, loginType, callback);

    }

    private void startSsoActivity(Context ctx, String clientKey, String userName, String loginType, SsoCallback callback) {
        // Stored before the activity starts because SsoActivity reads this static field when the
        // result arrives. A second login before the first ends replaces it.
        SsoCallbackHolder.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("apiKey", clientKey);
        bundle.putString("packageName", ctx.getPackageName());
        bundle.putString("userName", userName);
        bundle.putString("loginType", loginType);
        Intent it = new Intent(ctx, SsoActivity.class);
        it.putExtras(bundle);
        ctx.startActivity(it);
    }

    private boolean isPackageInstalled(Context ctx, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // Scans every installed package for a case-insensitive name match. Null entries and
            // empty names are skipped, and an empty target name returns false without scanning.
            List<PackageInfo> pinfo = ctx.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : pinfo) {
                if (info == null || TextUtils.isEmpty(info.packageName)) {
                    continue;
                }
                if (info.packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
