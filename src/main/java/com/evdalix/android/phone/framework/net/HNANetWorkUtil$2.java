package com.evdalix.android.phone.framework.net;

import com.evdalix.android.phone.framework.net.javabean.InitializationInfo;
import com.evdalix.httplibrary.callback.OnResultCallback;

/**
 * Wraps a callback. On success it first sets the owner's initialization info to null, then
 * forwards. Failures are forwarded unchanged. A null callback is allowed.
 */
class HNANetWorkUtil$2 implements OnResultCallback {
    OnResultCallback callback;
    HNANetWorkUtil owner;

    HNANetWorkUtil$2(final HNANetWorkUtil owner, final OnResultCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void resultCallback(String result) {
        // The info is set before forwarding, so the wrapped callback sees it already null.
        this.owner.config.setInitializationInfo((InitializationInfo) null);

        if (this.callback != null) {
            this.callback.resultCallback(result);
        }
    }

    @Override
    public void resultCodeCallback(String code, String errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.resultCodeCallback(code, errorCode, errorMsg);
        }
    }
}
