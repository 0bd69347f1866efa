/*
 * Runs an AbstractRequest by posting a send task to the main thread, through the Activity or an
 * InternalHandler; the task builds a BimWPTRequest from the request's SoapBody and sends it with
 * this object as callback. Replies come back through resultCallback and resultCodeCallback, which
 * let the request parse the text and pick one of the three OnUICallback outcomes. cancelled and
 * bimRequest are shared between sendRequest and cancel, so a cancel before the task runs stops the
 * send and one after it unsubscribes the request.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.app.Activity;
import android.content.Context;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.httpimpl.InternalHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.util.NetWorkUtil;

public class SoapAsyncTask implements OnResultCallback {

    private AbstractRequest request;

    private boolean cancelled = false;
    protected Context context;

    protected OnUICallback uiCallback;

    private BimWPTRequest bimRequest;

    private Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            sendRequest();
        }
    };

    public SoapAsyncTask(Context context, OnUICallback uiCallback) {
        this.uiCallback = uiCallback;
        this.context = context;
    }

    /**
     * Only params[0] is used, so an empty array throws; cancelled is reset, so a cancelled task
     * can be executed again.
     */
    public void execute(AbstractRequest... params) {
        request = params[0];
        cancelled = false;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(sendTask);
            return;
        }
        new InternalHandler().post(sendTask);
    }

    public void sendRequest() {
        try {
            if (cancelled)
                return;
            if (!NetWorkUtil.isNetworkAvailable(context)) { //无网络状态，直接返回错误
                // dispatchError does not use the message text; only the code selects the outcome.
                reportError(-2, new ErrorMsg("network.soap.params"));
                return;
            }
            if (request == null)
                return;
            SoapBody soapBody = request.getSoapBody();
            if (soapBody != null) {
                // The Params XML is sent as is because setParams cleared needsEncode, so send's
                // default encode flag has no effect; with no network send returns null and
                // bimRequest stays null.
                bimRequest = BimWPTRequest.newRequest(soapBody.getRouteName()).setParams(soapBody.toParamsXml()).send(context, this);
            } else {
                reportError(-1, new ErrorMsg("ERROR_NETWORK_TIMEOUT"));
            }
        } catch (Throwable e) {

            // Any throwable ends in onNetworkError through the -1 path.
            dispatchError(-1, e.toString());
        }
    }

    private void reportError(int code, ErrorMsg error) {
        String msg = error.toString();
        dispatchError(code, msg);
    }

    /**
     * Codes -1 and -2 both reach onNetworkError. Any other code is ignored.
     */
    private void dispatchError(int code, String msg) {
        try {
            if (code == -1) {
                if (uiCallback == null)
                    return;
                uiCallback.onNetworkError();
            } else if (code == -2) {
                if (uiCallback == null)
                    return;
                uiCallback.onNetworkError();
            } else {
                return;
            }
            DebugLog.logDebug("onNetworkError()");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void cancel() {
        cancelled = true;
        if (bimRequest != null) {
            bimRequest.cancel();
        }
    }

    @Override
    public void resultCallback(String s) {
        // The request parses the reply even when uiCallback is null, and isErrorCode below reads
        // the request after this parse.
        request.parseResponse(s);
        if (uiCallback != null && s != null) {
            if (request.isErrorCode()) {
                DebugLog.logDebug("onResponseError");
                uiCallback.onResponseError();
            } else {
                uiCallback.onSuccess(request);
            }
        } else {
            if (uiCallback != null) {
                uiCallback.onNetworkError();
            }
            DebugLog.logDebug("onNetworkError()");
        }
    }

    @Override
    public void resultCodeCallback(String code, String msg, String detailMsg) {
        DebugLog.logDebug(code + "--" + msg + "--" + detailMsg);
        // Only ERROR_NETWORK_NULL maps to onNetworkError; every other code, including UN_KNOW from
        // transport failures, becomes onResponseError, and code must be non-null.
        if (code.equals("ERROR_NETWORK_NULL")) {
            if (uiCallback != null) {
                uiCallback.onNetworkError();
            }
        } else {
            if (uiCallback != null) {
                uiCallback.onResponseError();
            }
        }
    }

    public interface OnUICallback {

        void onSuccess(AbstractRequest request);

        void onResponseError();

        void onNetworkError();
    }
}
