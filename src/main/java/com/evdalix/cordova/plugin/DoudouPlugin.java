/*
 * Answers JavaScript calls for actions that need the Doudou host app, using fixed results so that
 * pages can run outside it. execute matches the action name and, for most actions, posts a long
 * toast to the UI thread and then sends a canned result through the CallbackContext. The toast is
 * queued, so the result does not wait for it. A few branches have real effects: invokeViaDoudou
 * forwards a request through the shared ServiceInvokerFactory invoker, the sort-type pair stores
 * and reads values through CordovaCacheUtil, getScreenShot captures the WebView, and two actions
 * finish the activity or set its result. The public helper methods build the JSON bodies for
 * several canned replies.
 */
package com.evdalix.cordova.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.cordova.util.CordovaCacheUtil;
import com.evdalix.cordova.util.ScreenShotUtils;
import com.evdalix.cordova.util.ServiceInvokerFactory;
import com.evdalix.httplibrary.callback.OnResultCallback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudouPlugin extends CordovaPlugin {

    /**
     * Action names are matched exactly and with case, except sentMsgToDoudou, which ignores case.
     * Unknown actions fall through to return false, which Cordova treats as an invalid action.
     * Several branches report failure inside a success payload, so callers must read the code
     * fields rather than rely on the error callback.
     */
    @Override
    public boolean execute(String action,JSONArray args, CallbackContext callbackContext) throws JSONException {


        //发起群聊
        if (action.equals("startDoudouGroupChat")) {
            // A Toast must be shown from the UI thread, and execute is not guaranteed to run
            // there, hence runOnUiThread. The same block repeats in most branches below.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });
            // onOneKeyPullSuccess replies with resultCode 0, so the page sees a normal success
            // even though no chat was started.
            onOneKeyPullSuccess(callbackContext);
            return true;
        } else if (action.equals("startDoudouGroup")) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });
            onOneKeyPullSuccess(callbackContext);
            return true;
        } else if (action.equals("getLoginPassword")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });

            // Replies with the number 0 rather than any password.
            callbackContext.success(0);

            return true;
        } else if (action.equals("showPersonalInfoPanel")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });


            callbackContext.success(0);

            return true;
        } else if (action.equals("docAltered")) {
            callbackContext.success();
            return true;
        } else if (action.equals("invokeViaDoudou")) {

            // args.get(0) sits outside the try, so an empty argument array throws JSONException
            // out of execute instead of reaching the error reply below.
            Object object = args.get(0);
            if (object instanceof JSONObject) {

                try {
                    // Both keys are required. getString throws when either is missing; the catch
                    // logs it and control falls through to the error reply.
                    String RT = ((JSONObject) object).getString("RT");
                    String requestXml = ((JSONObject) object).getString("requestXml");

                    if (ServiceInvokerFactory.getInstance().getInvoker() != null) {
                        // The request is sent with the XML response type and both result hooks are
                        // empty, so the reply from the service is discarded.
                        ServiceInvokerFactory.getInstance().getInvoker().sendRequest(RT, requestXml, "XML", new OnResultCallback() {
                            @Override
                            public void resultCallback(String result) {
                            }

                            @Override
                            public void resultCodeCallback(String resultCode, String result, String msg) {
                            }
                        });

                        // Success is sent as soon as the request is handed to the invoker, without
                        // waiting for the service to answer.
                        callbackContext.success();

                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reached when the argument is not a JSONObject, when a key is missing, or when no
            // invoker is registered in ServiceInvokerFactory.
            callbackContext.error("参数出错");
            return true;

        } else if (action.equals("openHnaDoc")) {

            // The reply sent after this toast uses result "1", the notice text as message, and an
            // empty collectState.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });
            //模拟失败
            onCloseHnaDoc(callbackContext, "1", "请在兜兜里面执行该接口", "");
            return true;
        } else if (action.equals("getLightAppInfo")) {
            // Both fields are returned as empty strings.
            JSONObject obj = new JSONObject();
            obj.put("lightAppID", "");
            obj.put("lightAppVersionNo", "");
            callbackContext.success(obj);
            return true;
        } else if (action.equals("msgForward")) {
            // The reply sent after this toast carries code 0 and the notice text as msg.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });

            //模拟失败
            onMsgFroward(callbackContext, 0, "请在兜兜里面执行该接口");
            return true;
        } else if (action.equals("getEncryptedLoginPassword")) {
            // pwd is always an empty string.
            JSONObject obj = new JSONObject();
            obj.put("pwd", "");
            callbackContext.success(obj);
            return true;
        } else if (action.equals("selectPanel")) {
            //失败
            selectPanelFail(callbackContext);
            return true;
        } else if (action.equals("updateSuperscript")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });

            callbackContext.success(0);
            return true;
        } else if (action.equals("getEncryptedLoginInfo")) {
            // Account and password both come back as empty strings.
            JSONObject obj = new JSONObject();
            obj.put("account", "");
            obj.put("password", "");
            callbackContext.success(obj);
            return false;
        } else if (action.equals("HnaSelectPanel")) {
            // Answers through the error callback with a fixed message rather than a canned
            // success.
            callbackContext.error("Not Implemented!");
            return true;
        } else if (action.equals("updateMessagePanel")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });

            callbackContext.success(0);
            return true;
        } else if (action.equals("setDocListSortType")) {
            try {
                // Expects args[0] to be an object with string sortField and sortDirection. Both
                // are read before either is written, so a missing key throws, is logged, and
                // nothing is stored, yet success 0 is still sent.
                JSONObject obj = args.getJSONObject(0);

                String sortField = obj.getString("sortField");
                String sortDirection = obj.getString("sortDirection");
                // These cache keys are the ones getDocSignListSortType reads back.
                CordovaCacheUtil.putString(cordova.getActivity(), "sortField", sortField);
                CordovaCacheUtil.putString(cordova.getActivity(), "sortDirection", sortDirection);

            } catch (Exception e) {
                e.printStackTrace();
            }


            callbackContext.success(0);
            return true;
        } else if (action.equals("getDocSignListSortType")) {
            JSONObject obj = new JSONObject();
            try {
                // If the cache returns null for a key, JSONObject.put removes that key instead of
                // storing null, so the reply can lack the field.
                String sortField = CordovaCacheUtil.getString(cordova.getActivity(), "sortField");
                String sortDirection = CordovaCacheUtil.getString(cordova.getActivity(), "sortDirection");
                obj.put("sortField", sortField);
                obj.put("sortDirection", sortDirection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callbackContext.success(obj);
            return true;
        } else if (action.equals("getDailyStep")) {
            JSONObject obj = new JSONObject();
            // count is the string "0" while code is the integer -1. The failure is carried in a
            // success reply, the same shape getRecordStep returns.
            obj.put("count", "0");
            obj.put("code", -1);
            obj.put("message", "获取失败");
            callbackContext.success(obj);
            return true;
        } else if (action.equals("startRecordMovement")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });


            // code is the string "-1001" here, unlike the integer codes in the step branches.
            JSONObject obj = new JSONObject();
            obj.put("code", "-1001");
            callbackContext.success(obj);
            return false;
        } else if (action.equals("stopRecordMovement")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });

            callbackContext.success();
            return false;
        } else if (action.equals("getRecordGps")) {

            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });


            callbackContext.success();
            return false;
        } else if (action.equals("getScreenShot")) {
            // args[0] is JSON text, not an object, and is parsed here. ifSaveToAlbum is required,
            // so a missing key throws JSONException out of execute.
            boolean ifSaveToAlbum = new JSONObject(args.getString(0)).getBoolean("ifSaveToAlbum");
            // The path is the save directory followed by the timestamp from ScreenShotUtils and a
            // .png suffix.
            String path = ScreenShotUtils.getSaveImageDirectory() + ScreenShotUtils.getTimestamp() + ".png";
            // ifSaveToAlbum and the path are passed to saveWebViewScreenshot, and the bitmap it
            // returns is Base64-encoded for the base64String field.
            String base64Str = ScreenShotUtils.bitmapToBase64(ScreenShotUtils.saveWebViewScreenshot(ifSaveToAlbum, webView.getView(), path));
            JSONObject json = new JSONObject();
            json.put("base64String", base64Str);
            callbackContext.success(json);
            return true;
        } else if (action.equals("getRecordStep")) {
            JSONObject obj = new JSONObject();
            obj.put("count", "0");
            obj.put("code", -1);
            obj.put("message", "获取失败");
            callbackContext.success(obj);
            return true;
        } else if (action.equals("startRecordMovement_test")) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });
            JSONObject obj = new JSONObject();
            obj.put("code", "-1001");
            callbackContext.success(obj);
            return true;
        } else if (action.equals("checkBluetooth")) {
            JSONObject obj = new JSONObject();
            // Both result and message are the integer 0.
            obj.put("result", 0);
            obj.put("message", 0);
            callbackContext.success(obj);
            return false;
        } else if (action.equals("turnoffBluetooth")) {
            JSONObject obj = new JSONObject();
            obj.put("result", 1);
            obj.put("message", "关闭成功");
            callbackContext.success(obj);
            return true;
        } else if (action.equals("exitCurrentLightApp")) {
            // Finishes the host activity without answering the callback. Any result set earlier by
            // sentMsgToDoudou is delivered to the launching activity at this point.
            cordova.getActivity().finish();
            return true;
        } else if (action.equals("trackEvent")) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });


            callbackContext.success(0);
            return true;
        } else if (action.equalsIgnoreCase("sentMsgToDoudou")) {
            try {

                // optJSONObject gives null when args[0] is absent or is not an object, and that
                // selects RESULT_CANCELED.
                JSONObject obj = args.optJSONObject(0);


                if (obj != null) {
                    // optString yields an empty string when msg is missing, so RESULT_OK can carry
                    // an empty Result extra.
                    String msg = obj.optString("msg");
                    Intent intent = new Intent();
                    intent.putExtra("Result", msg);
                    // Android delivers this result to the launching activity only once this
                    // activity finishes, for example through exitCurrentLightApp.
                    cordova.getActivity().setResult(Activity.RESULT_OK, intent);
                } else {
                    cordova.getActivity().setResult(Activity.RESULT_CANCELED);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success 0 is sent in every case, including after a caught exception.
            callbackContext.success(0);
            return true;
        } else if (action.equals("openCameraWithFrame")) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });

            callbackContext.success(0);
            return true;
        }
        return false;
    }

    /**
     * 发起群聊
     *
     * @param callbackContext
     */
    public void onOneKeyPullSuccess(CallbackContext callbackContext) {

        // A null context is skipped silently; otherwise the reply is always a success with
        // resultCode 0.
        if (callbackContext != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("resultCode", 0);
                obj.put("message", "群组聊天已结束");
                //resultCode  0 表示  success   其他表示 failed
                callbackContext.success(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 一键拉群失败
     *
     * @param callbackContext
     * @param resultCode
     * @param message
     */
    public void oneKeyPullFail(CallbackContext callbackContext, int resultCode, String message) {
        // Also replies through success, carrying the given code. A null or empty message falls
        // back to the default text.
        if (callbackContext != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("resultCode", resultCode);
                obj.put("message", TextUtils.isEmpty(message) ? "一键拉起失败" : message);
                //resultCode  0 表示  success   其他表示 failed
                callbackContext.success(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends result, message and collectState through success after logging a marker line. A null
     * context is skipped.
     */
    public void onCloseHnaDoc(CallbackContext callbackContext, String result, String message, String collectState) {
        if (callbackContext != null) {
            try {

                JSONObject obj = new JSONObject();
                obj.put("result", result);
                obj.put("message", message);
                obj.put("collectState", collectState);

                DebugLog.logError("-----CallBack REQUEST_HNA_DOC");
                callbackContext.success(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * There is no null check here, so a null context throws NullPointerException inside the try,
     * and it is only logged.
     */
    public void onMsgFroward(CallbackContext callbackContext, int code, String msg) {
        try {

            JSONObject obj = new JSONObject();
            obj.put("code", code);
            obj.put("msg", msg);

            callbackContext.success(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is a success whose resultCode is the string "0" and whose select is an empty
     * object.
     */
    public void selectPanelFail(CallbackContext callbackContext) {


        try {

            JSONObject obj = new JSONObject();
            obj.put("resultCode", "0");
            obj.put("select", new JSONObject());

            callbackContext.success(obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
