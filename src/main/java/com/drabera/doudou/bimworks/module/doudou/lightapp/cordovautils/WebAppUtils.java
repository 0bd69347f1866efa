/*
 * Opens the embedded web app screen and stores or reads the sign-in pair for that web app,
 * encrypted in app preferences. The launch method builds an intent for ACT_WebApp: the start URL,
 * error URL and feature flags come from app resources, and identity extras are added only when an
 * account is given. Credentials are stored under keys prefixed with the currently signed-in
 * AppManager account. Saving and reading must therefore happen while the same account is signed
 * in.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.base.AESHelper;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;

public class WebAppUtils {
    public static void startWebApp(Context context, String account) {
        Intent intent = new Intent(context, ACT_WebApp.class);
        intent.putExtra("URL", context.getString(R.string.startpath));
        // A null or empty account opens the page without USER and EKACCOUNT extras; EKACCOUNT is
        // the signed-in app account, not the account passed in.
        if(!TextUtils.isEmpty(account)) {
            intent.putExtra("USER", account);
            intent.putExtra("EKACCOUNT", AppManager.getInstance().getAccount());
        }
        intent.putExtra("showMenu", context.getResources().getBoolean(R.bool.showMenu));
        intent.putExtra("isDebug", context.getResources().getBoolean(R.bool.isDebug));
        intent.putExtra("errorUrl", context.getString(R.string.errorUrl));
        intent.putExtra("downloadEnabled", context.getResources().getBoolean(R.bool.downloadEnabled));
        context.startActivity(intent);
    }


    public static void saveCordovaCredentials(Context context, String account, String password) {
        // Prefixing keys with the signed-in account gives each app account its own stored pair;
        // the two getters rebuild the same keys, so they return "" after a different account signs
        // in.
        String keyAccount = AppManager.getInstance().getAccount();
        String encryAccount = AESHelper.encrypt(account, "CORDOVA_AES_KEY_PLACEHOLDER");
        String encryPassword = AESHelper.encrypt(password, "CORDOVA_AES_KEY_PLACEHOLDER");
        DebugLog.logDebug("Cordova " + encryAccount);
        BimApp.getInstance().getPrefUtil().putString(keyAccount + "CORDOVA_ACCOUNT", encryAccount);
        BimApp.getInstance().getPrefUtil().putString(keyAccount + "CORDOVA_P", encryPassword);
    }

    /**
     * 获取内嵌应用的账号
     */
    public static String getCordovaAccount(Context context) {
        String keyAccount = AppManager.getInstance().getAccount();
        String account = BimApp.getInstance().getPrefUtil().getString(keyAccount + "CORDOVA_ACCOUNT");
        // A missing or empty stored value becomes "" instead of null, and decryption runs only on
        // a non-empty value.
        if(!TextUtils.isEmpty(account)) {
            account = AESHelper.decrypt(account, "CORDOVA_AES_KEY_PLACEHOLDER");
            DebugLog.logDebug("Cordova " + account);
        } else {
            account = "";
        }
        return account;
    }

    public static String getCordovaPassword(Context context) {
        String keyAccount = AppManager.getInstance().getAccount();
        String password = BimApp.getInstance().getPrefUtil().getString(keyAccount + "CORDOVA_P");
        if(!TextUtils.isEmpty(password)) {
            password = AESHelper.decrypt(password, "CORDOVA_AES_KEY_PLACEHOLDER");
        } else {
            password = "";
        }
        return password;
    }
}
