/*
 * WebChromeClient that injects the bridge's script into each page and answers page prompts through
 * the bridge. onProgressChanged keeps per-page load state in a view tag and loads the script from
 * JsCallJava once progress first passes 25. onJsPrompt hands each prompt message to JsCallJava and
 * returns its reply to the page. Alerts are confirmed without showing anything.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.jb;

import android.text.TextUtils;

import com.evdalix.android.ekingutils.DebugLog;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class InjectedChromeClient extends WebChromeClient {
    // View tag key under which the page's LoadInfo is kept
    private static final int LOAD_INFO_TAG_KEY = 0x10AD0000;

    /**
     * Built from the bridge's interface name; supplies both the injection script and the prompt
     * handling.
     */
    private JsCallJava jsCallJava;

    /**
     * A null or empty interface name is rejected, because the helper is keyed by that name.
     */
    public InjectedChromeClient(JsBridge jsBridge) {
        String interfcaeName = jsBridge.getInterfaceName();
        if (TextUtils.isEmpty(interfcaeName)) {
            throw new IllegalArgumentException("JsBridge must have a interface name");
        }
        jsCallJava = new JsCallJava(interfcaeName, jsBridge);
    }

    /**
     * Confirms at once and returns true, so no alert dialog appears and the page script carries
     * on.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    /**
     * The tag ties the progress state to the current URL; a new URL starts a fresh LoadInfo, so
     * the script is injected again for each page.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        String url = view.getUrl();
        LoadInfo loadInfo = null;
        Object loadInfoObj = view.getTag(LOAD_INFO_TAG_KEY);
        if (loadInfoObj != null) {
            // A tag holding some other type leaves loadInfo null, and nothing is injected.
            if (loadInfoObj instanceof LoadInfo) {
                loadInfo = (LoadInfo) loadInfoObj;
                if (!loadInfo.matchesUrl(url)) {
                    loadInfo = new LoadInfo(url);
                    view.setTag(LOAD_INFO_TAG_KEY, loadInfo);
                }
            }
        } else {
            loadInfo = new LoadInfo(url);
            view.setTag(LOAD_INFO_TAG_KEY, loadInfo);
        }
        if (loadInfo != null) {
            if (loadInfo.updateProgress(progress)) {
                view.loadUrl(jsCallJava.getInjectionScript());
                DebugLog.logDebug("inject js interface to [" + url + "] completely on progress " + progress);
            }
        }
        super.onProgressChanged(view, progress);
    }
    /**
     * A non-empty reply is returned as the prompt's value; an empty one returns false, so the
     * WebView handles the prompt in its usual way.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String ret = jsCallJava.callMethod(view, message);
        if (!TextUtils.isEmpty(ret)) {
            result.confirm(ret);
            return true;
        }
        return false;
    }
    /**
     * Progress state for one URL, used to decide when injection should fire.
     */
    private static class LoadInfo {
        private final String url;

        private int progress;

        LoadInfo(String url) {
            this.url = url;
            this.progress = 0;
        }

        boolean matchesUrl(String url) {
            return TextUtils.equals(this.url, url);
        }

        // True once per load when progress first passes 25
        boolean updateProgress(int progress) {
            boolean updated = false;
            // A value not above the last one, such as a reload starting over, resets the stored
            // progress to 0 first.
            if (progress <= this.progress) {
                this.progress = 0;
            }
            // Example: 10 then 30 returns true, because 10 is at most 25 and 30 is above it; a
            // following 60 returns false, because the stored value is then 30.
            if (this.progress <= 25 && progress > 25) {
                updated = true;
            }
            this.progress = progress;
            return updated;
        }
    }
}
