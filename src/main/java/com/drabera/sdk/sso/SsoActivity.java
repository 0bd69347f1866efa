/*
 * Runs one SSO login through an external app and passes its result to the caller's callback.
 * onCreate registers a receiver for the result broadcast action, then forwards this activity's
 * intent extras to the external app's activity. The receiver reads the "code" extra and calls
 * onSuccess with the token, onCancel, or onFail on the callback stored in SsoCallbackHolder. It
 * then clears that shared field and finishes. The receiver is unregistered in onDestroy.
 */
package com.drabera.sdk.sso;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class SsoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter("com.jingantech.sdk.sso.result");
        // Registered before the external app is launched, so a result broadcast sent while this
        // activity is alive is not missed.
        registerReceiver(resultReceiver, filter);
        launchSsoApp();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    private void launchSsoApp() {
        Intent intent = new Intent("com.jingantech.sdk.sso");
        intent.setPackage("com.jingantech.iam.mfa.android.app");
        // Passes on the apiKey, packageName, userName and loginType extras that SsoLogin put on
        // this activity's intent.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.jingantech.sdk.sso.result")) {
                Bundle bundle = intent.getExtras();
                String code = bundle.getString("code");
                // Any code other than "success" or "cancel" counts as a failure. For example, code
                // "x" with message "m" gives onFail with getCode() "x" and getMsg() "m".
                switch (code) {
                    case "success":
                        String token = bundle.getString("token");
                        SsoCallbackHolder.callback.onSuccess(token);
                        break;
                    case "cancel":
                        SsoCallbackHolder.callback.onCancel();
                        break;
                    default:
                        String msg = bundle.getString("message");
                        SsoError error = buildError(code, msg);
                        SsoCallbackHolder.callback.onFail(error);
                        break;
                }
                // Cleared after delivery, so each stored callback fires at most once and its
                // reference is released.
                SsoCallbackHolder.callback = null;
                finish();
            }
        }
    };
    private SsoError buildError(String code, String msg) {
        return new SsoError() {
            @Override
            public String getCode() {
                return code;
            }

            @Override
            public String getMsg() {
                return msg;
            }
        };
    }
}
