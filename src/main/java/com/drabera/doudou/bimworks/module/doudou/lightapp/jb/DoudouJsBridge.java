/*
 * Bridge that lets a page start the QR scanner and get the scanned text back as JSON. scanQRCode
 * stores a callback under a request code and launches ScanActivity through the ActivityLauncher.
 * When the result is forwarded to onActivityResult, that entry is removed and, on success,
 * answered.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drabera.doudou.bimworks.module.scan.ScanActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DoudouJsBridge extends JsBridge {
    /**
     * Pending callbacks keyed by request code; at most one per code is held at a time.
     */
    private SparseArray<Callback> callbacks = new SparseArray<>();
    private ActivityLauncher launcher;

    public DoudouJsBridge(ActivityLauncher launcher) {
        this.launcher = launcher;
    }


    /**
     * Marked for the bridge; params is not read, and the result comes back later through
     * onActivityResult.
     */
    @JsBridgeMethod
    public void scanQRCode(final WebView webView, JSONObject params, final JsCallback callback) {
        // A call made while a scan is still pending is ignored, and its callback is never
        // answered.
        if (callbacks.get(0xD001) == null) {
            Context context = webView.getContext();
            Intent intent = new Intent(context, ScanActivity.class);
            intent.putExtra("isOnlyScan", true);
            callbacks.put(0xD001, new BaseCallback() {
                @Override
                public void onResult(Object... objects) {
                    try {
                        if(callback != null){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code",0);
                            // objects[0] is the scanned string passed in by onActivityResult, so
                            // the reply is {"code":0,"result":<text>}.
                            jsonObject.put("result",objects[0].toString());
                            callback.apply(jsonObject);
                        }
                    } catch (JsCallback.JsCallbackException e) {

                    } catch (JSONException e) {

                    }
                }
            });
            // The host must forward this code's result to onActivityResult, as DoudouChromeClient
            // does for codes it does not handle.
            launcher.launch(intent, 0xD001);
        }
    }





    @Override
    public String getInterfaceName() {
        return "doudouJsBridge";
    }

    /**
     * The entry is removed whatever the result code, so a cancelled scan frees the slot for the
     * next call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        switch (requestCode) {
            case 0xD001:
                callback = callbacks.get(requestCode);
                callbacks.remove(requestCode);
                if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
                    String result = data.getStringExtra("ScanResult");
                    // A missing or empty "ScanResult" extra is passed on as "", never as null.
                    callback.onResult(TextUtils.isEmpty(result) ? "" : result);
                }
                break;
        }
    }
    private interface Callback {
        void onResult(Object... objects);
    }
    /**
     * The default onResult throws, so every instance must override it, as scanQRCode's anonymous
     * subclass does.
     */
    class BaseCallback implements Callback {

        @Override
        public void onResult(Object... objects) {
            throw new RuntimeException("Not support yet");
        }
    }
}
