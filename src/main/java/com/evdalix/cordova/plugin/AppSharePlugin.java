/*
 * Answers the selectPanel action from JavaScript by showing a long toast on the UI thread and
 * reporting success with 0. Other actions go to CordovaPlugin's default handling.
 */
package com.evdalix.cordova.plugin;

import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AppSharePlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) throws JSONException {

		if (action.equals("selectPanel")) {
			cordova.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
				}
			});
			// Success is sent at once, without waiting for the toast.
			callbackContext.success(0);
			return true;
		} else {
		    return super.execute(action, args, callbackContext);
		}

	}
}
