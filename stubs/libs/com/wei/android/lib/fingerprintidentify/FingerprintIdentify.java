/*
 * Stand-in for FingerprintIdentify (no registry serves the library): the fingerprint hardware is whatever Android's
 * FingerprintManager reports (under Robolectric, its shadow). An identification allows maxAvailableTimes scans
 * that do not match; exceptions of the manager go to the exception listener.
 */
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    private final FingerprintManager manager;
    private final BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener;
    private CancellationSignal cancellation;

    public FingerprintIdentify(Context context) {
        this(context, null);
    }

    public FingerprintIdentify(Context context, BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
        // This stub uses only Android's FingerprintManager; FingerprintIdentify also tries the
        // Samsung and MeiZu fingerprint SDKs on their devices.
        this.manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareEnable() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (RuntimeException e) {
            onCatchException(e);
            return false;
        }
    }

    public boolean isRegisteredFingerprint() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            onCatchException(e);
            return false;
        }
    }

    public void startIdentify(final int maxAvailableTimes, final BaseFingerprint.FingerprintIdentifyListener listener) {
        cancelIdentify();
        if (!isHardwareEnable() || !isRegisteredFingerprint()) {
            listener.onFailed(false);
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellation = signal;
        try {
            manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                private int failures;

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (!signal.isCanceled()) {
                        signal.cancel();
                        listener.onSucceed();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (signal.isCanceled()) {
                        return;
                    }
                    if (++failures < maxAvailableTimes) {
                        listener.onNotMatch(maxAvailableTimes - failures);
                    } else {
                        signal.cancel();
                        listener.onFailed(false);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    if (signal.isCanceled()) {
                        return;
                    }
                    signal.cancel();
                    boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    if (locked && failures == 0) {
                        listener.onStartFailedByDeviceLocked();
                    } else {
                        listener.onFailed(locked);
                    }
                }
            }, null);
        } catch (RuntimeException e) {
            onCatchException(e);
            listener.onFailed(false);
        }
    }

    public void cancelIdentify() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }

    private void onCatchException(Throwable exception) {
        if (exceptionListener != null) {
            exceptionListener.onCatchException(exception);
        }
    }
}
