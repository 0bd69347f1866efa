/*
 * Adapts the platform's fingerprint AuthenticationCallback to the smaller Callback interface:
 * success and failure pass straight through, errors are forwarded with their text turned into a
 * String unless ignoreAuthErrors is set, and help messages go only to the superclass.
 */
package com.drabera.doudou.bimworks.module.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;

@TargetApi(23)
public class FingerPrintUIHelper extends FingerprintManager.AuthenticationCallback {

    FingerPrintUIHelper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if(!ignoreAuthErrors){
            callback.onAuthError(errMsgId, errString.toString());
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onAuthSucceeded();
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onAuthFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    /**
     * Defaults to false and nothing here changes it, so errors reach the callback.
     */
    private boolean ignoreAuthErrors;

    private Callback callback;

    interface Callback {
        void onAuthSucceeded();

        void onAuthError(int errMsgId, String errString);

        void onAuthFailed();
    }


}
