/*
 * Shows a web page inside an activity, configured by the intent extras that the static launch
 * overloads write and setupWebView reads back. setupWebView builds the toolbar, orientation and a
 * WebViewHelper load listener that drives the progress bar, title and close button. It also
 * registers JavaScript bridge objects so the page can close the activity, open pages or light
 * apps, pick back-button handling and request a native picker. Picker requests go through
 * messageHandler, and picker choices or colleague ids from EventBus return to the page through its
 * didGetInformation function. backViewMode is written by the page and read by both the toolbar
 * back button and the hardware back key.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.MessageColleagueEvent;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BusinessPickerData;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.MyColleagueActivity;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebBrowserUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebViewHelper;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.PickerViewUtils;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BotACT_OpenWebUrl extends ACT_Base {
    /**
     * Passed as the first argument to WebAppUtil.openLightApp for every light-app request the page
     * makes.
     */
    private final static String APP_ID = "YOUR_LIGHT_APP_ID";

    /**
     * Extra keys shared by the launch overloads and setupWebView; ORIENTATION_KEY carries a
     * serializable OrientationType.
     */
    private final static String URL_KEY         =  "URL_KEY";
    private final static String TITLE_KEY       =  "TITLE_KEY";
    private final static String SHOW_CLOSE      =  "SHOW_CLOSE";
    private final static String SHOWTITLE_KEY   =  "SHOWTITLE_KEY";
    private final static String NEED_RELOAD     =  "NEED_RELOAD";
    private final static String ORIENTATION_KEY =  "orientation";

    private String url = "";

    private WebView webView;
    private ProgressBar progressBar;
    private View titleBar;
    private ToolbarUI toolbar;
    /**
     * closeButtonShown makes sure the close text is revealed at most once; showClose holds the
     * SHOW_CLOSE extra.
     */
    private boolean closeButtonShown = false;
    private boolean showClose = false;

    private InputMethodManager inputMethodManager;

    // 1 表示由网页自行处理返回操作
    private int backViewMode = 0;
    private WebViewHelper webViewHelper;
    /**
     * With needReload set, onResume reloads the page on every resume after the first;
     * isFirstResume marks that first one.
     */
    private boolean needReload = false;
    private boolean isFirstResume = true;

    /**
     * needEvent is stored under SHOWTITLE_KEY, and false hides the title bar. Extras that an
     * overload omits fall back in setupWebView: no title gives the default webpage string, and no
     * close flag means no close button. No orientation gives the user orientation, and no reload
     * flag means no reload.
     */
    public static void launch(Context context, String link, boolean needEvent) {
        Intent intent = new Intent(context, BotACT_OpenWebUrl.class);
        intent.putExtra(SHOWTITLE_KEY, needEvent);
        intent.putExtra(URL_KEY, link);
        context.startActivity(intent);
    }
    public static void launch(Context context, String link, String title, boolean needEvent){
        Intent intent = new Intent(context, BotACT_OpenWebUrl.class);
        intent.putExtra(SHOWTITLE_KEY, needEvent);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, link);
        context.startActivity(intent);
    }
    public static void launch(Context context, String link, String title, boolean needEvent, boolean showClose){
        Intent intent = new Intent(context, BotACT_OpenWebUrl.class);
        intent.putExtra(SHOWTITLE_KEY, needEvent);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, link);
        intent.putExtra(SHOW_CLOSE, showClose);
        context.startActivity(intent);
    }
    public static void launch(Context context, String link, String title, boolean needEvent, boolean showClose, OrientationType type){
        Intent intent = new Intent(context, BotACT_OpenWebUrl.class);
        intent.putExtra(SHOWTITLE_KEY, needEvent);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, link);
        intent.putExtra(SHOW_CLOSE, showClose);
        intent.putExtra(ORIENTATION_KEY, type);
        context.startActivity(intent);
    }

    /**
     * Only this overload sets NEED_RELOAD, so only pages opened through it reload on return and
     * clear cache and history on destroy.
     */
    public static void launch(Context context, String link, String title, boolean needEvent, boolean showClose, boolean needReload){
        Intent intent = new Intent(context, BotACT_OpenWebUrl.class);
        intent.putExtra(SHOWTITLE_KEY, needEvent);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(URL_KEY, link);
        intent.putExtra(SHOW_CLOSE, showClose);
        intent.putExtra(NEED_RELOAD, needReload);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weburl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here so showColleagueInfoOnWeb receives MessageColleagueEvent; onDestroy
        // unregisters.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // A setup failure is only printed; the activity stays open with whatever was built before
        // the exception.
        try {
            setupWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        Intent intent = this.getIntent();
        needReload = intent.getBooleanExtra(NEED_RELOAD, false);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);

        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);

        progressBar = findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.VISIBLE);

        titleBar = findViewById(R.id.title_bar);

        String title = intent.getStringExtra(TITLE_KEY);
        if (TextUtils.isEmpty(title)){
            toolbar.setTitleWithSize( getString(R.string.light_common_webpage), 17);
        }else{
            toolbar.setTitleWithSize( title,17);
        }

        // The bar is hidden only when the extra exists and is false; launching without it keeps
        // the bar visible.
        if (intent.hasExtra(SHOWTITLE_KEY)){
            if (!getIntent().getBooleanExtra(SHOWTITLE_KEY, true)){
                titleBar.setVisibility(View.GONE);
            }
        }
        toolbar.setBackVisibility( View.VISIBLE);
        // Example: with history and mode 0 the WebView goes back. With no history and mode 1 the
        // page's backView() runs. Any other mix, such as history with mode 1, hides the keyboard
        // and closes the activity.
        toolbar.getBackImageView().setOnClickListener(v -> {
            if (webView.canGoBack()  && backViewMode == 0) {
                webView.goBack();
            } else if (!webView.canGoBack()  && backViewMode == 1) {
                webView.loadUrl("javascript:backView()");
            }else {
                hideKeyboard();
                finish();
            }
        });


        // The close text is created hidden; onPageFinished reveals it once the WebView has history
        // to go back through.
        showClose = intent.getBooleanExtra(SHOW_CLOSE, false);
        if (showClose) {// 是否显示关闭按钮
            toolbar.setRightText(getString(R.string.light_close));
            toolbar.getRightTextView().setOnClickListener(v -> {
                hideKeyboard();
                finish();
            });
            toolbar.getRightTextView().setVisibility(View.GONE);
        }

        url = intent.getStringExtra(URL_KEY);
        // The URL is normalized before any loading, and the same value is passed to loadUrl at the
        // end of setup.
        url = WebBrowserUtils.normalizeUrl(url);

        // Both SENSOR and a missing extra end up as SCREEN_ORIENTATION_USER; only PORTRAIT and
        // LANDSCAPE lock the screen.
        OrientationType orientationType = (OrientationType) intent.getSerializableExtra(ORIENTATION_KEY);
        if (null != orientationType) {
            switch (orientationType) {
                case PORTRAIT:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case LANDSCAPE:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case SENSOR:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        // The helper sets up the WebView before the listener is attached, so the listener sees
        // every page load that follows.
        webViewHelper = new WebViewHelper(this, this.webView);
        webViewHelper.setupWebView();
        webViewHelper.setLoadListener(new WebViewHelper.OnWebLoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Example: after the first page finishes, canGoBack is false and the close text
                // stays hidden. After the user follows a link, the next finish sees history, shows
                // it and sets closeButtonShown for good.
                if (BotACT_OpenWebUrl.this.showClose && !BotACT_OpenWebUrl.this.closeButtonShown && BotACT_OpenWebUrl.this.webView.canGoBack()) {
                    BotACT_OpenWebUrl.this.toolbar.getRightTextView().setVisibility(View.VISIBLE);
                    BotACT_OpenWebUrl.this.closeButtonShown = true;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                // Empty page titles are ignored, so the intent or default title stays in place.
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }
        });

        // Each name becomes a global object on the page, e.g. the page calls
        // jsIsBackView.isBackView(1) to take over back handling.
        webView.addJavascriptInterface(new JsCallback(), "jsCallback");
        webView.addJavascriptInterface(new ShowPicker(), "jsShowPicker");
        webView.addJavascriptInterface(new MyColleaguePage(), "jsMyColleaguePage");
        webView.addJavascriptInterface(new OpenNewPage(), "js");
        webView.addJavascriptInterface(new IsBackView(),"jsIsBackView");
        webView.addJavascriptInterface(new ShowPicker(), "jsShowPicker");
        webView.addJavascriptInterface(new OpenLightApp(), "jsOpenLightApp");
        // Loading comes last so every bridge object already exists when the page's scripts first
        // run.
        webView.loadUrl(url);
    }

    public class JsCallback {
        @JavascriptInterface
        public void goback() {
            // Closes the whole activity, not one step of WebView history.
            finish();
        }
    }

    public class OpenNewPage {
        @JavascriptInterface
        public void openNewPage(String url) {
            // Opens a new instance of this activity with a fixed title, visible title bar and no
            // close button, stacked above the current one.
            BotACT_OpenWebUrl.launch(BotACT_OpenWebUrl.this, url, "我的公文", true,false);
        }
    }

    public class OpenLightApp {
        @JavascriptInterface
        public void openLightApp(String appId, String appScheme) {
            WebAppUtil.openLightApp(BotACT_OpenWebUrl.this, APP_ID,appId,appScheme,null);
        }
    }

    public class IsBackView {
        @JavascriptInterface
        public void isBackView(int num) {
            // Any int is stored, but only 0 and 1 are checked. With another value, the toolbar
            // back button always closes and the back key falls to the default handling.
            backViewMode = num;
        }
    }

    public class ShowPicker{
        @JavascriptInterface
        public void showPicker(String json) {
            // The bridge method does not touch views itself; it hands the JSON to messageHandler,
            // which was created with the activity on its main thread.
            Message msg = Message.obtain();
            msg.obj = json;
            messageHandler.sendMessage(msg);
        }
    }

    public class MyColleaguePage{
        @JavascriptInterface
        public void jumpToMyColleaguePage() {
            MyColleagueActivity.start(BotACT_OpenWebUrl.this, false);
        }
    }

    // 在主线程显示网页请求的选择器，并把选中结果回传给网页
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (inputMethodManager == null)
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the picker opens so it does not cover the picker.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            String json = (String) msg.obj;

            final Gson gson = new Gson();
            // The JSON must match BusinessPickerData. Titles are copied in list order, so the
            // picker row options1 is the same index in pickerData.data.
            BusinessPickerData pickerData = gson.fromJson(json, BusinessPickerData.class);

            List<String> list = new ArrayList();
            for (int i = 0; i < pickerData.data.size(); ++i) {
                list.add(pickerData.data.get(i).getTitle());
            }
            PickerViewUtils.createOptionsPicker(BotACT_OpenWebUrl.this, list, (options1, option2, options3, v) -> {
                pickerData.setIndex(options1);
                // toJson is applied twice. The inner call turns the picker data into JSON text,
                // and the outer call wraps that text as a quoted JavaScript string literal, so
                // didGetInformation receives a string to parse rather than an object.
                webView.evaluateJavascript("didGetInformation(" + gson.toJson(gson.toJson(pickerData)) + ")", null);
            }).show();
        }
    };

    /**
     * MAIN thread mode keeps evaluateJavascript on the UI thread. The id is wrapped by Gson into a
     * quoted string literal before it is passed to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showColleagueInfoOnWeb(MessageColleagueEvent messageColleagueEvent) {
        String userId = messageColleagueEvent.getColleagueId();
        webView.evaluateJavascript("didGetInformation(" + new Gson().toJson(userId) + ")", null);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindEvents() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the toolbar button, mode 1 hands the back key to the page's backView() even when
        // history exists. Mode 0 with no history falls to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && backViewMode == 0) {
            webView.goBack();// goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK  && backViewMode == 1) {
            webView.loadUrl("javascript:backView()");
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView lifecycle is forwarded through the helper, which exists only if setup reached
        // it.
        if (webViewHelper != null){
            webViewHelper.onResume();
        }
        // 判断是不是重新返回界面
        if (needReload && !isFirstResume) {
            webView.reload(); // 重新加载界面
            return;
        }
        // Only the first resume clears the flag, so the reload above starts from the second
        // resume.
        isFirstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewHelper != null){
            webViewHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The helper is released and nulled before the WebView is destroyed, so the later
        // lifecycle null checks skip it.
        if (webViewHelper != null){
            webViewHelper.onDestroy();
            webViewHelper = null;
        }
        if (webView != null) {
            webView.destroy();
            // Cache and history are cleared only for pages opened with needReload.
            if (needReload) {
                webView.clearCache(true);
                webView.clearHistory();
            }
        }
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard three ways, from the activity, from the WebView and through the
     * WebView's window token; any exception is ignored, so closing always continues.
     */
    private void hideKeyboard() {
        try {
            KeyboardUtils.hideSoftInput(this);
            KeyboardUtils.hideSoftInputFromView(webView);
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger != null)
                inputmanger.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception ignored) {}
    }

}
