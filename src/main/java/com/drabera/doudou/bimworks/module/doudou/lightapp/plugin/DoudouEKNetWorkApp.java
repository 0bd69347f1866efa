/*
 * Cordova plugin with four actions. "invoke" and "invokeForDebugging" build a BimWPTRequest from a
 * token and a params string, send it, and answer through one of the two callback classes.
 * "setEKNetwork" succeeds at once without doing anything else. "getWebService" returns the text
 * PhonePlugin.get reads from the given URL with UTF-8. Any other action returns false, which
 * Cordova treats as an unrecognised action.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import com.evdalix.cordova.plugin.PhonePlugin;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class DoudouEKNetWorkApp extends CordovaPlugin {

	private static final String TAG = "EKNetworkPlugin";
	private static final String RESP_XML = "XML";
	private static final String RESP_JSON = "json";

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		BimWPTRequest bimWPTRequest;
		if ("invoke".equals(action)) {
			String token = args.getString(0);
			String params = args.getString(1);
			// The params string is passed through unparsed.
			bimWPTRequest = BimWPTRequest.newRequest(token).setParams(params);
			bimWPTRequest.send(cordova.getActivity(), new OnInvokeResultCallback(callbackContext));
			return true;
		} else if ("invokeForDebugging".equals(action)) { // debug模式，return 时间戳
			String token = args.getString(0);
			String params = args.getString(1);
			bimWPTRequest = BimWPTRequest.newRequest(token).setParams(params);
			bimWPTRequest.send(cordova.getActivity(), new OnDebugInvokeResultCallback(callbackContext));
			return true;
		} else if ("setEKNetwork".equals(action)) {
			callbackContext.success();
			return true;
		} else if (action.equals("getWebService")) {
			String URL_API = args.getString(0);
			String ResponsePlug = PhonePlugin.get(URL_API, "utf-8");
			// Whatever text PhonePlugin.get returns is sent directly as the success value.
			callbackContext.success(ResponsePlug);
			return true;
		}
		return false;
	}

	/**
	 * Reports success with the raw response from resultCallback, and reports an error only when
	 * the status is not "0"; status "0" sends nothing from resultCodeCallback.
	 */
	public static class OnInvokeResultCallback implements OnResultCallback {

		private CallbackContext callbackContext;

		public OnInvokeResultCallback(CallbackContext callbackContext) {
			this.callbackContext = callbackContext;
		}

		@Override
		public void resultCodeCallback(String status, String msg, String response) {
			if (!"0".equals(status)) {
				callbackContext.error(response);
			}
		}

		@Override
		public void resultCallback(String response) {
			callbackContext.success(response);
		}
	}

	public static class OnDebugInvokeResultCallback implements OnResultCallback {

		private CallbackContext callbackContext;
		/**
		 * startTime is set in the constructor, which runs just before send, so it marks the start
		 * of the request.
		 */
		private long startTime = 0L;
		private long responseTime = 0L;
		private long returnTime = 0L;

		public OnDebugInvokeResultCallback(CallbackContext callbackContext) {
			this.callbackContext = callbackContext;
			this.startTime = System.currentTimeMillis();
		}

		@Override
		public void resultCodeCallback(String status, String msg, String response) {
			// Both times are read one after the other, so getResponse and returnCallback are
			// nearly identical.
			responseTime = System.currentTimeMillis();
			returnTime = System.currentTimeMillis();
			// Produces {response, timeStamp:{startToInvokeWpt, getResponse, returnCallback}}; a
			// JSON failure is swallowed and whatever has been filled in is still sent.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("response", response);
				JSONObject timeStamp = new JSONObject();
				timeStamp.put("startToInvokeWpt", fullFormatter.format(new Date(startTime)));
				timeStamp.put("getResponse", fullFormatter.format(new Date(responseTime)));
				timeStamp.put("returnCallback", fullFormatter.format(new Date(returnTime)));
				jsonObject.put("timeStamp", timeStamp);
			} catch (Exception e) {
			}
			// Unlike OnInvokeResultCallback, this always reports an error here, whatever the
			// status is.
			callbackContext.error(jsonObject);
		}

		@Override
		public void resultCallback(String response) {
			responseTime = System.currentTimeMillis();
			returnTime = System.currentTimeMillis();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("response", response);
				JSONObject timeStamp = new JSONObject();
				timeStamp.put("startToInvokeWpt", fullFormatter.format(new Date(startTime)));
				timeStamp.put("getResponse", fullFormatter.format(new Date(responseTime)));
				timeStamp.put("returnCallback", fullFormatter.format(new Date(returnTime)));
				jsonObject.put("timeStamp", timeStamp);
			} catch (Exception e) {
			}
			// Same object as the error path, reported as success.
			callbackContext.success(jsonObject);
		}
	}

	/**
	 * One static formatter with second resolution is shared by every debug callback.
	 */
	private static SimpleDateFormat fullFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
