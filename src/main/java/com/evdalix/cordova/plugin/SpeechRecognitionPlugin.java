/*
 * Answers openRecognitionPanel with a toast and a fixed result object, and leaves every other
 * action to the base class.
 */
package com.evdalix.cordova.plugin;

import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if (action.equals("openRecognitionPanel")) {

            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SpeechRecognitionPlugin.this.cordova.getActivity(), "请在兜兜里面执行该接口", Toast.LENGTH_LONG).show();
                }
            });
            // The callback still reports success, so callers must check for result 0 and an empty
            // text.
            JSONObject object = new JSONObject();
            object.put("result", 0);
            object.put("message", "请在兜兜里面执行该接口");
            object.put("text", "");
            callbackContext.success(object);
            return true;
        }
        return super.execute(action, args, callbackContext);
    }

}
