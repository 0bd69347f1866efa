/*
 * Cordova share plugin that adds a "selectPanel" action and passes every other action to the base
 * plugin. selectPanel hands the first argument's JSON to a WebShareHelper acting as both picker
 * and finish listener. When the helper asks for a picker, the intent is started through Cordova,
 * and the matching activity result is routed back to the helper. The outcome reaches
 * onWebShareFinish, which reports one mapped status object to the stored callback context and then
 * drops both the context and the helper.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import android.content.Intent;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebShareHelper;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSharePlugin extends com.evdalix.cordova.plugin.AppSharePlugin implements WebShareHelper.OnRequestPickerListener, WebShareHelper.OnWebShareListener {
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		switch (action) {
			case "selectPanel":
				return shareApp(args, callbackContext);
			default:
				return super.execute(action, args, callbackContext);
		}
	}

	/**
	 * Holds the pending share's context; a new selectPanel replaces it, and a finish with no
	 * pending context reports nothing.
	 */
	private CallbackContext shareCallbackContext;
	private WebShareHelper webShareHelper;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with the helper's request code are forwarded, and only while a helper
		// exists.
		if (requestCode == WebShareHelper.REQUEST_CODE) {
			if (webShareHelper != null) {
				webShareHelper.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private boolean shareApp(JSONArray args, CallbackContext callbackContext) {
		shareCallbackContext = callbackContext;
		try {
			// A missing or non-object first argument throws and is reported below as state 4,
			// which maps to code "-1".
			JSONObject paramsObject = args.getJSONObject(0);
			webShareHelper = new WebShareHelper(cordova.getActivity());
			webShareHelper.parseShareParams(paramsObject)
					.setForwardToIm(true)
					.setRequestPickerListener(this)
					.setWebShareListener(this)
					.share();
		} catch (Exception e) {
			e.printStackTrace();
			onWebShareFinish("", "", 4, cordova.getActivity().getString(R.string.share_params_error));
		}
		// Returns true even on failure, because the outcome always goes through the callback.
		return true;
	}

	@Override
	public void onWebShareFinish(String url, String shareType, int state, String message) {
		if (null != shareCallbackContext) {
			try {
				// 将分享状态映射为返回给页面的结果码
				String shareResult = "-1";
				// States 5 and 3 map to "1", state 1 to "0", state 6 to "2", and every other state
				// to "-1"; the codes are strings.
				if (state == 5 || state == 3) {
					shareResult = "1";
				} else if (state == 1) {
					shareResult = "0";
				} else if (state == 6) {
					shareResult = "2";
				}
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("shareType", shareType);
				jsonObject.put("code", shareResult);
				jsonObject.put("message", message);
				shareCallbackContext.success(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				// If building the JSON fails, the page gets the number 0 instead.
				shareCallbackContext.success(0);
			}
			shareCallbackContext = null;
		}

		webShareHelper = null;
	}

	@Override
	public boolean onRequestPicker(Intent intent) {
		// Cordova delivers the result to this plugin's onActivityResult with the same request
		// code.
		cordova.startActivityForResult(this, intent, WebShareHelper.REQUEST_CODE);
		return true;
	}
}
