/*
 * Handles page navigation calls from JavaScript inside a CordovaPageActivity. execute dispatches
 * on the action name, and the two loadUrl variants build a PageInfo that loadPage pushes onto the
 * activity's page stack, while back pops pages through popPagesTo. Push and pop both pass through
 * isFastDoubleClick and share the lastClickTime field, so a push and a pop within a second of each
 * other count against the same window. The other actions read state (the top page's title or the
 * launch params, the current URL, login values), reload the web view, stash the page stack, or
 * return a default avatar as PNG Base64.
 */
package com.evdalix.cordova.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdalix.cordova.CordovaPageActivity;
import com.evdalix.cordova.PageInfo;
import com.evdalix.cordova.util.EKNetWorkConstant;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面加载插件
 *
 */
public class PagePlugin extends CordovaPlugin {
    /**
     * Time in milliseconds of the last navigation call that isFastDoubleClick let through; it
     * starts at 0, so the first call always passes.
     */
    private long lastClickTime;


    // 获取页面参数
    private void getPageParams(CallbackContext callbackContext) {
        // With pages on the stack, the callback receives the top page's title, or null when the
        // page has none. With an empty stack it receives the 'Params' string extra of the intent
        // that started the activity. Any exception, such as the activity not being a
        // CordovaPageActivity, still answers with null, so the JavaScript call is not left
        // pending.
        try {
            CordovaPageActivity act = (CordovaPageActivity) cordova.getActivity();
            if (act.pageStack.size() > 0) {
                PageInfo pageInfo = act.pageStack.lastElement();
                if (pageInfo.getTitle() != null) {
                    callbackContext.success(pageInfo.getTitle());
                } else {
                    callbackContext.success((String) null);
                }
            } else {
                String params = cordova.getActivity().getIntent()
                        .getStringExtra("Params");
                callbackContext.success(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callbackContext.success((String) null);
        }

    }

    // 获取页面Uri
    private void getUri(final CallbackContext callbackContext) {
        try {
            // getUrl is read on the UI thread, so the callback fires asynchronously, after getUri
            // has already returned.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String uri = webView.getUrl();
                    callbackContext.success(uri);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }
    private void refreshPage ()
    {
        // The 'isRefresh' message is posted to the plugins before the reload is scheduled, so they
        // see it before the page starts reloading.
        this.webView.postMessage("isRefresh",true);
        //有更新预加载数据刷新页面的方法
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a view of the imported com.tencent.smtt.sdk WebView type is reloaded; any
                // other view type leaves the page as it is.
                View v = webView.getView();
                if(v!=null && v instanceof WebView){
                    ((WebView)v).reload();
                }
            }
        });
    }
    /**
     * 判断是否频繁操作
     */
    public boolean isFastDoubleClick() {
        // Example: a call accepted at 5000 ms stores 5000. A call at 5600 gives timeD 600 and is
        // rejected without updating lastClickTime, so a call at 6100 gives 1100 and is accepted.
        // The window is measured from the last accepted call, not the last attempt. A timeD of 0
        // or below is accepted.
        long time = System.currentTimeMillis();

        long timeD = time - lastClickTime;

        if (0 < timeD && timeD < 1000) {

            return true;

        }

        lastClickTime = time;

        return false;

    }

    // 返回
    private void loadBack(String uri, int count,
                          final CallbackContext callbackContext) {
        CordovaPageActivity act = (CordovaPageActivity) cordova.getActivity();

        // A back request within one second of the previous accepted navigation is dropped
        // silently.
        if (isFastDoubleClick()) {
            return;
        }

        act.popPagesTo(uri, count);
    }

    /**
     * Public, and it shares the one-second throttle with loadBack, so a direct caller is throttled
     * as well.
     */
    public void loadPage(PageInfo pageInfo, CallbackContext callbackContext) {
        CordovaPageActivity act = (CordovaPageActivity) cordova.getActivity();

        if (isFastDoubleClick()) {
            return;
        }

        act.pushPage(pageInfo);


    }

    /**
     * Executes the request and returns PluginResult.
     *
     * @param action          The action to execute.
     * @param args            JSONArry of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return True if the action was valid, or false if not.
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args,
                           final CallbackContext callbackContext) throws JSONException {

        // Assigned only by the two loadUrl branches; every other branch returns first, so it is
        // set whenever loadPage runs at the end.
        PageInfo pageInfo;
        // Positional arguments are 0 url, 1 params, 2 slideType, 4 ifOnSensor and 5 infoUrl; index
        // 3 is not read. A missing entry leaves that value null.
        if (action.equals("loadUrl")) {
            String url = null;
            try {
                url = args.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String params = null;
            try {
                params = args.getString(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String slideType = null;
            try {
                slideType = args.getString(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String ifOnSensor = null;
            try {
                ifOnSensor = args.getString(4);
            } catch (Exception e) {
            }
            String infoUrl = null;
            try {
                infoUrl = args.getString(5);
            } catch (Exception e) {
            }

            //强制隐藏输入法
            View v = cordova.getActivity().getCurrentFocus();
            if(v != null ){
                InputMethodManager imm = (InputMethodManager)cordova.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
            // Differs from the page built by loadUrlWithNavBar only in the seventh argument, which
            // is false here.
            pageInfo = new PageInfo(url, params, slideType, null, ifOnSensor, infoUrl,false,null,null);

        } else if (action.equals("loadUrlWithNavBar")) {
            String url = null, params = null, slideType = null, ifOnSensor = null, infoUrl = null;
            // getJSONObject throws JSONException when the first argument is missing or is not an
            // object, and that exception leaves execute uncaught. Each absent key then leaves its
            // field null.
            JSONObject jsonObject = args.getJSONObject(0);

            if (jsonObject != null) {
                try {
                    url = jsonObject.getString("url");
                } catch (Exception e) {
                }
                try {
                    params = jsonObject.getString("params");
                } catch (Exception e) {
                }
                try {
                    slideType = jsonObject.getString("slideType");
                } catch (Exception e) {
                }
                try {
                    ifOnSensor = jsonObject.getString("ifOnSensor");
                } catch (Exception e) {
                }
                try {
                    infoUrl = jsonObject.getString("infoUrl");
                } catch (Exception e) {
                }
            }

            //强制隐藏输入法
            View v = cordova.getActivity().getCurrentFocus();
            if(v != null ){
                InputMethodManager imm = (InputMethodManager)cordova.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }

            pageInfo = new PageInfo(url, params, slideType, null, ifOnSensor, infoUrl,true,null,null);
        }
        else if (action.equals("getPageParams")) {
            getPageParams(callbackContext);
            return true;
        } else if (action.equals("back")) {
            // Without arguments, uri stays the empty string and count stays 0; a non-numeric count
            // also falls back to 0.
            String uri = "";
            try {
                uri = args.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = 0;
            try {
                count = Integer.parseInt(args.getString(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadBack(uri, count, callbackContext);
            return true;
        }else if (action.equals("refresh")) {

            refreshPage();
            return true;
        }else if (action.equals("getCurrentUri")) {
            getUri(callbackContext);
            return true;
        }else if(action.equals("clearPageStack")){
            // Delegates to stashPages on the activity.
            CordovaPageActivity activity = (CordovaPageActivity) cordova.getActivity();
            activity.stashPages();
            return true;
        }else if(action.equals("getLoginInfo")){
            // Each key is filled from a different getter of the EKNetWorkConstant singleton, in
            // the pairing written here.
            EKNetWorkConstant ekNetWorkConstant = EKNetWorkConstant.getInstance();
            JSONObject user=new JSONObject();
            user.put("account", ekNetWorkConstant.getBaseUrl());
            user.put("name", ekNetWorkConstant.getToken());
            user.put("number", ekNetWorkConstant.getUserId());
            user.put("organFullName", ekNetWorkConstant.getSessionId());
            user.put("tel", ekNetWorkConstant.getAppVersion());
            user.put("loginToken", ekNetWorkConstant.getAppName());
            callbackContext.success(user);
            return true;
        }
        //获取用户头像
        else if(action.equals("getAvatarBase64")){
            // The account argument is only echoed back. The image is always the bundled default
            // avatar, whatever account is given.
            String account = "";
            try {
                account = args.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject user=new JSONObject();
            try {
                user.put("account", account);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(this.cordova.getActivity()
                                .getResources(),
                        R.drawable.light_defaultavatar);
                // A failed decode yields an empty Base64String rather than a missing key.
                if (bitmap != null) {
                    user.put("Base64String", bitmapToPngBase64(bitmap));
                } else {
                    user.put("Base64String", "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            callbackContext.success(user);
            return true;
        }
        else {
            // Returning false makes Cordova report the action to the JavaScript caller as invalid.
            return false;
        }

        // Reached only from the loadUrl and loadUrlWithNavBar branches.
        loadPage(pageInfo, callbackContext);

        return true;
    }

    /**
     * Returns null for a null bitmap or a failed write. PNG is lossless, so the quality value 100
     * has no effect. Base64.DEFAULT inserts line breaks into the output, so consumers must
     * tolerate them.
     */
    public static String bitmapToPngBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bytes = baos.toByteArray();
                result = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            result = null;
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
