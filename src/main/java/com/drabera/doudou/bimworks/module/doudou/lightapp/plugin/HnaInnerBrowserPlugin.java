/*
 * Opens a URL in the app's in-app browser page for a Cordova "open" call and resolves the
 * JavaScript callback when that page returns. execute stores the callback in a field, registers
 * the plugin for activity results and starts ACT_OpenWebUrl with request code OPENBROWSER_KEYNUM.
 * onActivityResult then matches that code, succeeds the stored callback and clears it. Only one
 * pending callback is held, so a second "open" before the page returns replaces the first one,
 * which is never resolved.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.app.Activity;
import android.content.Intent;

import com.evdalix.cordova.anima.AnimationManager;
import com.evdalix.cordova.anima.AnimationType;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 在内置浏览器页面中打开链接
 */

public class HnaInnerBrowserPlugin extends CordovaPlugin {
    /**
     * Request code that ties the browser page's result back to this plugin in onActivityResult.
     */
    public static final int OPENBROWSER_KEYNUM = 205;
    public HnaInnerBrowserPlugin() {
        super();
    }

    /**
     * Callback from the latest "open" call, kept until the browser page returns; null when nothing
     * is pending.
     */
    private CallbackContext oneKeyPullcallbackContext;

    /**
     * 内置浏览器页面返回回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Succeeds on the request code alone; resultCode and data are not read, so the page
        // closing in any way counts as success.
        switch (requestCode) {
            case OPENBROWSER_KEYNUM:
                onOpenBrowserSuccess(oneKeyPullcallbackContext);
                oneKeyPullcallbackContext = null;
                break;
        }
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if ("open".equals(action)) {
            String direction = "";
            String url = "";
            String requestData = "";
            String showPop = "";

            // Each argument is read in its own try, so a missing or non-string one keeps its
            // empty-string default instead of aborting the call; the order is direction, url,
            // request data, popup flag.
            try {
                direction = args.getString(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                url = args.getString(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                requestData = args.getString(2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                showPop = args.getString(3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            oneKeyPullcallbackContext = callbackContext;
            // Registers this plugin for the activity result, which keeps it running (Cordova), so
            // onActivityResult reaches it after the page closes.
            cordova.setActivityResultCallback(this);
            Activity context = this.cordova.getActivity();

            Intent intent = new Intent(this.cordova.getActivity(), ACT_OpenWebUrl.class);

            // The title is set only when the host is a light-app page; other hosts leave TITLE_KEY
            // unset.
            if (context instanceof ACT_WebApp){
                intent.putExtra("TITLE_KEY", ((ACT_WebApp)context).getLightAppName());
            }
            intent.putExtra("URL_KEY", url);
            intent.putExtra("PARAMS_KEY", requestData);
            intent.putExtra("SHOW_INFO", showPop);
            intent.putExtra("SHOW_CLOSE", true);

            // direction is normalised and mapped to an animation type that sets how the page
            // slides in.
            IntentAnimUtil.startAnimatedActivityForResult(this.cordova.getActivity(), intent,
                    OPENBROWSER_KEYNUM, AnimationType.fromName(AnimationManager.normalizeDirection(direction)));

            return true;
        }
        return super.execute(action, args, callbackContext);
    }

    public void onOpenBrowserSuccess(CallbackContext callbackContext) {
        // The null check covers a result that arrives after the field was cleared or before any
        // "open" call.
        if (callbackContext != null) {
            try {
                callbackContext.success();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
