/*
 * Wraps an X5 (Tencent) WebView that an Activity hosts: setupWebView configures settings, the user
 * agent, a page client, a chrome client and a download listener. Page events, progress, titles and
 * errors go to a replaceable OnWebLoadListener. Links are checked first by the listener, then
 * against the "ek:main.start" URL and the ddweb scheme, whose paths trigger share, close, back or
 * light-app launch. The host Activity must forward onResume, onActivityResult and onDestroy here.
 * onActivityResult goes to the WebShareHelper created by a share link or to the chrome client.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.evdalix.cordova.util.UserAgentUtils;
import com.evdalix.cordova.widget.TbsWebViewClient;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.module.doudou.lightapp.jb.ActivityLauncher;
import com.drabera.doudou.bimworks.module.doudou.lightapp.jb.DoudouChromeClient;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.cyvirex.library.interfaces.ShareConstant;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * WebView辅助类
 * 集成一些基础的WebView操作和监听处理，包括
 * 1：WebView加载处理
 * 2：协议处理
 * 3：APP分享动作处理
 * 4: 下载处理
 */

public class WebViewHelper implements WebShareHelper.OnWebShareListener{
    private Activity activity;
    private WebView webView;
    private MyWebDownloadListener downloadListener;//下载处理

    /**
     * Starts as the base class, whose methods do nothing or return false, so callbacks are
     * harmless before setLoadListener; the null checks cover a listener later set to null.
     */
    private OnWebLoadListener loadListener=new OnWebLoadListener();

    /**
     * Created in setupWebView, so onActivityResult only reaches it after setup has run.
     */
    private DoudouChromeClient chromeClient;
    /**
     * Set by each ddweb "/share" link and cleared in onWebShareFinish; it is kept so the share
     * screen's result can be routed back to it.
     */
    private WebShareHelper shareHelper;


    /**
     * The download listener is created here but only attached to the WebView in setupWebView.
     */
    public WebViewHelper(Activity activity, WebView webView){
        this.activity=activity;
        this.webView=webView;

        downloadListener=new MyWebDownloadListener(this.activity,this.webView);
        loadListener=new OnWebLoadListener();
    }

    /**
     * 设置加载監听接口
     * @param loadListener
     */
    public void setLoadListener(OnWebLoadListener loadListener) {
        // Null is accepted: every callback site checks loadListener before calling it.
        this.loadListener = loadListener;
    }

    /**
     * 初始化WebView
     * 具体包括WebSettings、WebViewClient、WebChromeClient的设置
     */
    public void setupWebView(){
        //清除缓存数据
        webView.clearCache(true);
        //缓存设置
        WebSettings settings=webView.getSettings();
        settings.setCacheMode(-1);//默认缓存策略

        settings.setJavaScriptEnabled(true);//运行JS
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);

        settings.setSupportZoom(true);
         settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Wide viewport together with overview mode lays the page out at its viewport width and
        // then scales it to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);


        //自定义UA
        UserAgentUtils.appendUserAgent(activity,webView);

        webView.setWebViewClient(new DoudouWebViewClient());

        // Screens the chrome client opens are started for a result on the host Activity, so their
        // results only come back if the Activity passes them to onActivityResult here.
        ActivityLauncher activityLauncher=new ActivityLauncher() {
            @Override
            public void launch(Intent intent, int requestCode) {
                IntentAnimUtil.startActivityForResultWithAnimation(activity, intent,requestCode);
            }
        };

        chromeClient=new DoudouChromeClient(activity,activityLauncher){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The listener sees each progress value before the chrome client's own handling
                // runs.
                if(loadListener!=null){
                    loadListener.onProgressChanged(view,newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are dropped, so onTitleReceived only ever gets text.
                if(!TextUtils.isEmpty(title)&&loadListener!=null){
                    loadListener.onTitleReceived(title);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);

        webView.setDownloadListener(downloadListener);

    }

    /**
     * 完成WebView的onResume和resumeTimers操作
     */
    public void onResume(){
        if(webView!=null){
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void onPause(){

    }

    /**
     * The share request code goes to the pending share helper, or is dropped if none is pending;
     * every other request code goes to the chrome client.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(requestCode==WebShareHelper.REQUEST_CODE){
            if(shareHelper!=null){
                shareHelper.onActivityResult(requestCode,resultCode,intent);
            }
        }else if(chromeClient!=null){
            chromeClient.onActivityResult(requestCode,resultCode,intent);
        }
    }


    /**
     * Drops the download listener after calling it, so a second call does nothing.
     */
    public void onDestroy(){
        if(downloadListener!=null){
            downloadListener.resumeAllDownloads();
            downloadListener = null;
        }
    }

    /**
     * 自定义处理WebViewClient，处理ek及ddweb相关协议
     */
    private class DoudouWebViewClient extends TbsWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(loadListener!=null){
                loadListener.onPageStarted(view,url,favicon);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(loadListener!=null){
                loadListener.onPageFinished(view,url);
            }
            // The title is reported again on page finish, so onTitleReceived can fire twice for
            // one page: once from the chrome client and once here.
            if(!TextUtils.isEmpty(view.getTitle())&&loadListener!=null){
                loadListener.onTitleReceived(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if(loadListener!=null){
                loadListener.onReceivedError(webView,errorCode,description,failingUrl);
            }

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            if(loadListener!=null){
                loadListener.onReceivedResourceError(webView,webResourceRequest,webResourceError);
            }
        }

        /**
         * Order matters: the listener gets first refusal, then the exact "ek:main.start" URL, then
         * ddweb paths; anything not claimed falls to the TbsWebViewClient default.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            if(loadListener!=null){
                if(loadListener.shouldOverrideUrlLoading(view,url)){
                    return true;
                }
            }
            if ("ek:main.start".equals(url) && activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return true;
            }

            try {
                Uri uri=Uri.parse(url);
                String scheme=uri.getScheme();
                // A URL with no scheme gives null here, and the exception is caught below, so the
                // URL still reaches the default handling.
                if(scheme.equals("ddweb")) {
                    String path=uri.getPath();
                    if (TextUtils.isEmpty(path)) {
                        return super.shouldOverrideUrlLoading(view,url);
                    }

                    if(loadListener!=null){
                        // The listener may take over any ddweb path, such as "/share", before the
                        // built-in cases run.
                        if(loadListener.shouldOverrideAppPath(path)){
                            return true;
                        }
                    }
                    switch (path) {
                        case "/share":
                            // The raw param is handed to WebShareHelper to decode; with no param
                            // the link gets default handling.
                            String param = uri.getQueryParameter("param");
                            if (!TextUtils.isEmpty(param)) {
                                shareHelper = new WebShareHelper(activity);
                                shareHelper.parseEncodedParams(param).setWebShareListener(WebViewHelper.this).share();
                                return true;
                            }
                            break;
                        case "/close":
                            if (activity != null) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                                return true;
                            }
                            break;
                        case "/back":
                            // Goes back in web history first and only closes the screen through
                            // the Activity's back handling when there is no history.
                            if(webView.canGoBack()){
                                webView.goBack();
                                return true;
                            }else{
                                if (activity != null) {
                                    activity.onBackPressed();
                                    return true;
                                }
                            }
                            break;
                        case "/gotomicroapp":
                            //子应用跳转，param为JSON，可能经过URL编码及Base64编码
                            String paramsStr = uri.getQueryParameter("param");
                            if (!TextUtils.isEmpty(paramsStr)) {
                                try {
                                    // Plus signs are escaped first because URLDecoder turns "+"
                                    // into a space, which would corrupt Base64 text; for example
                                    // "a+b" stays "a+b" instead of becoming "a b".
                                    paramsStr = URLDecoder.decode(paramsStr.replace("+", "%2B"), "UTF-8");
                                    try {
                                        // Text that is not a JSON object after URL decoding is
                                        // treated as Base64; if Base64 decoding throws, the
                                        // URL-decoded text is kept.
                                        if (!paramsStr.trim().startsWith("{")) {
                                            paramsStr = new String(Base64.decode(paramsStr, Base64.DEFAULT));
                                        }
                                    } catch (Exception e) {
                                        //非Base64内容，沿用URL解码结果
                                    }
                                } catch (Exception e) {
                                    //URL解码失败时不再进行Base64解码
                                }
                                try {
                                    // optString returns an empty string for missing keys, so a
                                    // JSON object without "appid" launches nothing; invalid JSON
                                    // is caught and logged.
                                    JSONObject jsonObject = new JSONObject(paramsStr);
                                    String appId = jsonObject.optString("appid");
                                    String startPath = jsonObject.optString("startpath");
                                    String startParams = jsonObject.optString("startparams");

                                    if (!TextUtils.isEmpty(appId)) {
                                        // getClass() here is the inner client class, so the tag
                                        // reads "DoudouWebViewClientloadLightApp".
                                        OpenLightAppHelper openLightAppHelper = new OpenLightAppHelper(activity)
                                                .setShowDialog(true)

                                                .setTag(getClass().getSimpleName()+"loadLightApp")
                                                .setParams(startPath)
                                                .setExtraParams(startParams)
                                                .setListener(new OpenLightAppHelper.OnOpenAppListener() {
                                                    @Override
                                                    public void onError(String errorMsg) {
                                                        super.onError(errorMsg);
                                                        ToastUtil.showShort(activity, errorMsg);
                                                    }
                                                });


                                        // openApp receives the id and launch then starts the
                                        // opening, so this order must be kept.
                                        openLightAppHelper.openApp(appId);
                                        openLightAppHelper.launch();
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                            // This case never returns true, so even after a launch the URL still
                            // goes on to the default handling.
                            break;
                    }
                }
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }


            return super.shouldOverrideUrlLoading(view,url);
        }



    }

    /**
     * 分享回调方法
     * @param shareApp 分享页面的APP
     * @param shareId
     * @param result   分享的结果
     * @param msg  提示信息
     */
    @Override
    public void onWebShareFinish(String shareApp, String shareId, int result, String msg) {

        // A toast shows only if the result code permits a message, the message is non-empty, and
        // either the app is neither "DOUDOU" nor "Email" or the result is not 1; e.g. "DOUDOU"
        // with result 1 shows nothing, "DOUDOU" with result 0 can show.
        if((!shareApp.equals("DOUDOU")&&!shareApp.equals("Email")||result!=1)
                &&ShareConstant.shouldShowMessage(result)&&!TextUtils.isEmpty(msg)){
            ToastUtil.showShort(activity,msg);
        }
        // Clearing the helper means a later share result with the share request code is ignored
        // until another share starts.
        shareHelper=null;
    }

    /**
     * 监听网页加载结果
     */
    public static class OnWebLoadListener{
        public void onPageStarted(WebView webView, String s, Bitmap bitmap){

        }

        public void onPageFinished(WebView webView, String s){

        }

        public void onProgressChanged(WebView webView, int i){

        }

        /**
         * Returning true stops all further handling of the URL, including the ek and ddweb checks.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl){

        }

        public void onReceivedResourceError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError){

        }

        /**
         * Receives the ddweb path, e.g. "/share"; returning true claims the link and skips the
         * built-in cases.
         */
        public boolean shouldOverrideAppPath(String path){
            return false;
        }

        /**
         * Only receives non-empty titles, and may be called twice for one page.
         */
        public void onTitleReceived(String title){

        }
    }

}
