/*
 * Bridges JavaScript network calls to a ServiceInvoker held in the ServiceInvokerFactory
 * singleton, which all plugin instances share. initialize installs an invoker only when none
 * exists, using custom API and key URLs from CordovaCacheUtil or else the builder defaults.
 * setEKNetwork later replaces that invoker with URLs supplied by the page. invoke sends a request;
 * when the activity supplies an account key, the key goes out as a header and
 * OnInvokeResultCallback restores a session token on reply. invokeForDebugging routes through
 * OnDebugInvokeResultCallback, which wraps the response with three formatted timestamps.
 */
package com.evdalix.cordova.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.evdalix.cordova.WebAppActivity;
import com.evdalix.cordova.util.CordovaCacheUtil;
import com.evdalix.cordova.util.ServiceInvoker;
import com.evdalix.cordova.util.ServiceInvokerFactory;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.respone.HNARespone;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求插件
 */
public class EKNetworkPlugin extends CordovaPlugin {

    private final static String TAG = "EKNetworkPlugin";

    private static final String RESP_JSON = "json";

    private static final String RESP_XML = "XML";

    /**
     * Static and shared by all instances. invoke refreshes it only when the activity is a
     * WebAppActivity, so otherwise the previous value remains. OnInvokeResultCallback reads it
     * when constructed.
     */
    private static String userId = "";

    /**
     * Formats the debug timestamps as local date and time, to the second.
     */
    private static SimpleDateFormat fullFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // An existing invoker is kept, including one set by setEKNetwork, so the cached addresses
        // apply only to the first initialization in a process.
        if (null != ServiceInvokerFactory.getInstance().getInvoker()) {
            return;
        }

        String debugAddress = "";
        String keyAddress = "";
        if (!TextUtils.isEmpty(CordovaCacheUtil.getString(cordova.getActivity(), "DEBUG_ADDRESS"))) {
            debugAddress = CordovaCacheUtil.getString(cordova.getActivity(), "DEBUG_ADDRESS");
        }

        if (!TextUtils.isEmpty(CordovaCacheUtil.getString(cordova.getActivity(), "KEY_ADDRESS"))) {
            keyAddress = CordovaCacheUtil.getString(cordova.getActivity(), "KEY_ADDRESS");
        }

        ServiceInvoker serviceInvoker = null;
        // Custom URLs are used only when both cached values are non-empty. With only one of them,
        // it is ignored and the defaults apply.
        if (!TextUtils.isEmpty(debugAddress) && !TextUtils.isEmpty(keyAddress)) {
            serviceInvoker = ServiceInvoker.builder(cordova.getActivity())
                    .setApiUrl(debugAddress) // 联调环境地址
                    .setKeyUrl(keyAddress)
                    .build();
        } else {
            serviceInvoker = ServiceInvoker.builder(cordova.getActivity())
                    .build();
        }

        ServiceInvokerFactory.getInstance().setInvoker(serviceInvoker);

    }

    /**
     * @param action          The action to execute.
     * @param args            The exec() arguments.
     * @param callbackContext The callback context used when calling back into JavaScript.
     * @return Whether the action was valid.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        if ("invoke".equals(action)) {
            String RT = args.getString(0);
            String requestXml = args.getString(1);
            // optBoolean yields false when the third argument is missing, so the response type
            // defaults to XML.
            boolean isJsonReq = args.optBoolean(2);

            if (cordova.getActivity() instanceof WebAppActivity) {
                userId = ((WebAppActivity) cordova.getActivity()).getAccountKey();
            }

            ServiceInvoker serviceInvoker = ServiceInvokerFactory.getInstance().getInvoker();
            // Without an invoker the action still counts as handled, but no result is sent to
            // JavaScript.
            if (null == serviceInvoker) {
                return true;
            }

            // 无用户标识时执行默认的请求
            if (TextUtils.isEmpty(userId)) {
                serviceInvoker.sendRequest(RT, requestXml, isJsonReq ? RESP_JSON : RESP_XML, new OnInvokeResultCallback(callbackContext));
            } else {
                // With an account key, the request goes out with it as a header, and the callback
                // receives the invoker so it can reset the session token.
                serviceInvoker.sendRequestWithHeader(RT, requestXml, isJsonReq ? RESP_JSON : RESP_XML, userId, new OnInvokeResultCallback(callbackContext, serviceInvoker));
            }

            return true;
        } else if ("invokeForDebugging".equals(action)) {
            String RT = args.getString(0);
            String requestXml = args.getString(1);
            boolean isJsonReq = args.optBoolean(2);

            if (null == ServiceInvokerFactory.getInstance().getInvoker()) {
                return true;
            }

            // Always uses sendHnaRequest without the account header. The callback records its
            // start time when constructed, just before sending.
            ServiceInvokerFactory.getInstance().getInvoker().sendHnaRequest(RT, requestXml, isJsonReq ? RESP_JSON : RESP_XML, new OnDebugInvokeResultCallback(
                    cordova.getActivity(), webView, RT, callbackContext, EKNetworkPlugin.this));

            return true;
        } else if ("setEKNetwork".equals(action)) {

            // Builds an invoker from the two URL arguments and replaces the shared one. Nothing is
            // written to the cache, and no result is sent back.
            ServiceInvoker.ServiceInvokeHelper builder = ServiceInvoker.builder(cordova.getActivity());
            ServiceInvoker nw = builder.setApiUrl(args.getString(0)).setKeyUrl(args.getString(1)).build();
            ServiceInvokerFactory.getInstance().setInvoker(nw);
            return true;

        } else if (action.equals("getWebService")) {
            // Passes the first argument and the charset name to PhonePlugin.get and returns its
            // value as the success payload.
            callbackContext.success(PhonePlugin.get(args.getString(0), "utf-8"));
            return true;
        }

        return false;
    }

    /**
     * Adapts the library's result hooks to a Cordova callback. When built with an invoker, it sets
     * the session token from the account key prefix before every reply.
     */
    public static class OnInvokeResultCallback implements OnResultCallback {
        private CallbackContext callbackContext;
        private String userIdPrefix = "";
        private ServiceInvoker invoker = null;

        public OnInvokeResultCallback(CallbackContext callbackContext) {
            this.callbackContext = callbackContext;
        }

        public OnInvokeResultCallback(CallbackContext callbackContext, ServiceInvoker invoker) {
            this.callbackContext = callbackContext;
            this.invoker = invoker;
            if (!TextUtils.isEmpty(userId)) {
                // split takes a regular expression, and "#*#" matches any run of one or more '#',
                // so the prefix is the text before the first '#'. For "u123#*#x" the pieces are
                // "u123", "*" and "x", and the prefix is "u123".
                userIdPrefix = userId.split("#*#")[0];
            }
        }

        @Override
        public void resultCodeCallback(String resultCode, String result, String msg) {
            if (!TextUtils.isEmpty(userIdPrefix) && invoker != null) {
                invoker.setSessionToken(userIdPrefix);
            }
            // Only codes other than "0" are reported, as errors carrying msg. For "0" this method
            // sends nothing, so a success reply comes only through resultCallback.
            if (!"0".equals(resultCode)) {
                callbackContext.error(msg);
            }

        }

        @Override
        public void resultCallback(String result) {
            if (!TextUtils.isEmpty(userIdPrefix) && invoker != null) {
                invoker.setSessionToken(userIdPrefix);
            }
            callbackContext.success(result);
        }
    }

    /**
     * Times a debug request: startTime at construction, responseEndTime in onRequestEnd, and
     * callbackTime when success or failure arrives. All three are returned with the response.
     */
    public static class OnDebugInvokeResultCallback extends HNARequestCallBack {
        private Activity activity;
        private CordovaWebView cordovaWebView;
        private String serviceName;
        private long startTime = 0;
        private long responseEndTime = 0;
        private long callbackTime = 0;
        private CallbackContext callbackContext;
        private EKNetworkPlugin plugin;

        public OnDebugInvokeResultCallback(Activity context, CordovaWebView webView, String serviceName, CallbackContext callback, EKNetworkPlugin self) {
            this.activity = context;
            this.cordovaWebView = webView;
            this.serviceName = serviceName;
            this.callbackContext = callback;
            this.plugin = self;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onRequestEnd() {
            super.onRequestEnd();
            responseEndTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(HNARespone respone) {
            callbackTime = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("response", respone.getMessage());
                JSONObject timeStampJsonObject = new JSONObject();
                timeStampJsonObject.put("startToInvokeWpt", fullFormatter.format(new Date(startTime)));
                // responseEndTime is still 0 if onRequestEnd has not run, and 0 formats as the
                // epoch in local time.
                timeStampJsonObject.put("getResponse", fullFormatter.format(new Date(responseEndTime)));
                timeStampJsonObject.put("returnCallback", fullFormatter.format(new Date(callbackTime)));
                jsonObject.put("timeStamp", timeStampJsonObject);
            } catch (Exception e) {
                //ignore.
            }
            callbackContext.success(jsonObject);
        }

        @Override
        public void onFailure(HNARespone respone) {
            String result = respone.getErrorMsg();
            // A null error message becomes an empty response string.
            result = null == result ? "" : result;
            callbackTime = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("response", result);
                JSONObject timeStampJsonObject = new JSONObject();
                timeStampJsonObject.put("startToInvokeWpt", fullFormatter.format(new Date(startTime)));
                timeStampJsonObject.put("getResponse", fullFormatter.format(new Date(responseEndTime)));
                timeStampJsonObject.put("returnCallback", fullFormatter.format(new Date(callbackTime)));
                jsonObject.put("timeStamp", timeStampJsonObject);
            } catch (Exception e) {
                //ignore.
            }
            // Failure sends the same JSON shape as success, but through the error callback.
            callbackContext.error(jsonObject);
        }

    }

}
