/*
 * Shows a web page in a Tencent X5 WebView inside an activity that is configured entirely from the
 * intent extras written by the static open overloads. initWebView reads those extras to set the
 * title, toolbar buttons, orientation and target URL. It then attaches a load listener that drives
 * the progress bar, the error overlay and a delayed close button, registers the JavaScript bridge
 * objects, and finally loads the page. Bridge methods that answer the page do so by posting
 * javascript: URLs back onto the WebView. Lifecycle callbacks are forwarded to WebViewHelper, and
 * onDestroy releases location updates, the helper, the WebView and the EventBus registration made
 * in onCreate.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.cordova.AndroidBug5497Workaround;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.google.gson.Gson;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebBrowserUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebViewHelper;
import com.drabera.doudou.bimworks.module.mine.feedback.FeedbackActivity;
import com.drabera.doudou.bimworks.module.share.ShareSentiment;
import com.drabera.doudou.bimworks.module.workbench.DubanGroupActivity;
import com.drabera.doudou.bimworks.module.workbench.data.DubanUser;
import com.drabera.doudou.bimworks.util.AESEncryptor;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.LocationUtil;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用轻应用
 */

public class ACT_OpenWebUrl extends ACT_Base implements AndroidBug5497Workaround.OnGetTouchEventCallback {

    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout errorView;
    private ToolbarUI toolbar;
    private View titleBar;
    /**
     * URL opened in a new instance of this activity when the toolbar's right image is tapped;
     * filled from the SHOW_INFO extra and left empty when that extra is absent.
     */
    private String info = "";
    /**
     * Value of the PARAMS_KEY extra handed to the page by NativeJsApi; it becomes null when the
     * extra is missing, so both readers map null to an empty string.
     */
    private String params = "";
    private String url = "";
    private String loginUrl = "";
    /**
     * Together with pageLoaded, this decides when getSsoInfo stops returning params.
     */
    private boolean ssoInfoFetched = false;
    /**
     * Set on every onPageFinished and never reset, so after the first finished load it stays true
     * for the life of the activity.
     */
    private boolean pageLoaded = false;
    /**
     * Guarantees that the close text is switched to visible at most once, on the first finished
     * load that has back history.
     */
    private boolean closeButtonShown = false;
    private boolean showClose = false;
    private boolean showToolbar = true;
    /**
     * Set by showErrorPage and cleared only when the overlay is tapped to reload; while it is
     * true, onPageFinished leaves the overlay in place.
     */
    private boolean errorShown = false;
    /**
     * Network state sampled when the overlay was last built; the overlay's click handler uses it
     * to choose between finishing the activity and reloading.
     */
    private boolean noNetwork = false;
    private boolean isAd = false;
    private boolean showFinish = false;
    /**
     * Read from the "requestCode" extra and given back as the result code when an ad page is
     * closed through the left close icon.
     */
    private int requestCode;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN; only touchY is reported, through
     * getTouchEventOffset.
     */
    private float touchX;
    private float touchY;

    private RelativeLayout errorHintContainer;
    private ViewGroup webContainer;
    private WebViewHelper mWebViewHelper;

    /**
     * Minimal launch: no showToolbarKey extra is written here, so initWebView falls back to true
     * and the toolbar stays visible.
     */
    public static void open(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("URL_KEY", url);
        context.startActivity(intent);
    }

    /**
     * Passing false for showToolbar hides the toolbar's connection container and makes the error
     * overlay start at the top of the container.
     */
    public static void open(Context context, String url, boolean showTitle, boolean showToolbar) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("showToolbarKey", showToolbar);
        context.startActivity(intent);
    }

    /**
     * The orientation enum travels as a Serializable extra; initWebView maps a null value or
     * SENSOR to SCREEN_ORIENTATION_USER.
     */
    public static void open(Context context, String url, boolean showTitle, OrientationType orientationType) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("orientation", orientationType);
        context.startActivity(intent);
    }

    public static void open(Context context, String url, boolean showTitle, OrientationType orientationType, boolean showClose) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("orientation", orientationType);
        intent.putExtra("SHOW_CLOSE", showClose);
        context.startActivity(intent);
    }

    /**
     * The only overload that uses startActivityForResult. requestCode is both the request code and
     * an extra, so an ad page closed through the left close icon returns that same number as its
     * result code.
     */
    public static void open(Activity context, String url, boolean showTitle, OrientationType orientationType, boolean showClose, boolean isAd, boolean showFinish, int requestCode) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("orientation", orientationType);
        intent.putExtra("SHOW_CLOSE", showClose);
        intent.putExtra("isAd", isAd);
        intent.putExtra("showFinish", showFinish);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * A non-empty title becomes the initial toolbar title, and the page's own title replaces it
     * once onTitleReceived delivers a non-empty one.
     */
    public static void open(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("URL_KEY", url);
        context.startActivity(intent);
    }

    public static void open(Context context, String url, String title, boolean showTitle, boolean showClose) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("SHOW_CLOSE", showClose);
        context.startActivity(intent);
    }

    /**
     * Combines title, close-button and orientation options; the close text still stays hidden
     * until the web view has back history.
     */
    public static void open(Context context, String url, String title, boolean showTitle, boolean showClose, OrientationType orientationType) {
        Intent intent = new Intent(context, ACT_OpenWebUrl.class);
        intent.putExtra("SHOWTITLE_KEY", showTitle);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("SHOW_CLOSE", showClose);
        intent.putExtra("orientation", orientationType);
        context.startActivity(intent);
    }

    /**
     * The EventBus registration made here is undone in onDestroy, so each created instance
     * registers exactly once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the views that initWebView looks up by id: web, progress_loading and title_bar.
        return R.layout.activity_weburl;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        // Any exception thrown during setup is printed and swallowed, so the activity stays open
        // even when its page was only partly configured.
        try {
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvents() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Steps run in this order: toolbar and views, title, buttons, URL, orientation, helper and
        // listener, bridges, and only then loadUrl, so every bridge object exists before the page
        // first runs.
        Intent intent = getIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Passes this activity as the OnGetTouchEventCallback as well, so the workaround can
            // query getTouchEventOffset; it is applied only from API 18 on.
            AndroidBug5497Workaround.assistActivity(this, this);
        }

        //顶部导航栏
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setRightPadding(R.dimen.dimen_8);

        webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The error overlay is added to webContainer; if the parent is not a ViewGroup,
        // webContainer stays null and showErrorPage shows nothing.
        if (webView.getParent() instanceof ViewGroup) {
            webContainer = ((ViewGroup) webView.getParent());
        }

        //进度条
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.VISIBLE);
        titleBar = findViewById(R.id.title_bar);

        //标题和返回
        String title = intent.getStringExtra("TITLE_KEY");
        if (TextUtils.isEmpty(title)) {
            toolbar.setTitle(getString(R.string.light_common_webpage));
        } else {
            toolbar.setTitle(title);
        }
        // The title bar is hidden only when the extra exists and is false; a missing extra keeps
        // it visible.
        if (intent.hasExtra("SHOWTITLE_KEY")) {
            if (!getIntent().getBooleanExtra("SHOWTITLE_KEY", true)) {
                titleBar.setVisibility(View.GONE);
            }
        }
        toolbar.setBackVisibility(View.VISIBLE);
        // The back arrow walks the WebView history first and closes the activity only when there
        // is no page left to go back to.
        toolbar.getBackImageView().setOnClickListener((view) -> {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        hideKeyboard();
                        finish();
                    }
                }
        );

        //多级页面关闭按钮
        showClose = intent.getBooleanExtra("SHOW_CLOSE", false);
        // The close text is wired up here but hidden right away; onPageFinished reveals it once
        // the user has navigated past the first page.
        if (showClose) {
            toolbar.setRightText(getString(R.string.light_close));
            toolbar.getRightTextView().setOnClickListener((view) -> {
                hideKeyboard();
                finish();
            });
            // This listener is registered only inside the showClose branch, so without SHOW_CLOSE
            // the info icon has no tap action. The new instance receives an empty PARAMS_KEY.
            toolbar.getRightImageView().setOnClickListener((view) -> {
                Intent infoIntent = new Intent(this, ACT_OpenWebUrl.class);
                infoIntent.putExtra("URL_KEY", info);
                infoIntent.putExtra("PARAMS_KEY", "");
                IntentAnimUtil.startActivityWithAnimation(this, infoIntent);
            });
            //close按钮一开始不显示
            toolbar.getRightTextView().setVisibility(View.GONE);
        }

        //显示和隐藏信息图标
        if (intent.hasExtra("SHOW_INFO")) {
            // The info icon appears only when SHOW_INFO carries a non-empty string.
            info = intent.getStringExtra("SHOW_INFO");
            if (!TextUtils.isEmpty(info)) {
                toolbar.setRightImageResource(R.drawable.ic_i);
            }
        }

        //链接地址
        url = intent.getStringExtra("URL_KEY");
        // The raw extra is passed through normalizeUrl before both the login comparison and
        // loadUrl.
        url = WebBrowserUtils.normalizeUrl(url);

        //设置方向
        OrientationType orientationType = (OrientationType) intent.getSerializableExtra("orientation");
        // PORTRAIT and LANDSCAPE lock the screen; SENSOR, any other value and a missing extra all
        // fall back to the user's rotation setting.
        if (null != orientationType) {
            switch (orientationType) {
                case PORTRAIT: // 竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case LANDSCAPE: // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case SENSOR: // 重力感应
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        mWebViewHelper = new WebViewHelper(this, webView);
        // setupWebView runs before setLoadListener, so the helper is already configured when the
        // page callbacks below start to arrive.
        mWebViewHelper.setupWebView();
        mWebViewHelper.setLoadListener(new WebViewHelper.OnWebLoadListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap facIcon) {
                super.onPageStarted(webView, url, facIcon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // After a failed load, errorShown keeps the overlay through onPageFinished.
                // Tapping it clears errorShown and reloads, and the next successful finish removes
                // it here.
                if (webContainer != null && !errorShown) {
                    webContainer.removeView(errorView);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                pageLoaded = true;
                // The close text appears only once a finished page has back history, which is
                // normally on the second page visited.
                if (showClose && !closeButtonShown) {
                    if (ACT_OpenWebUrl.this.webView.canGoBack()) {
                        toolbar.getRightTextView().setVisibility(View.VISIBLE);
                        closeButtonShown = true;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showErrorPage();
            }

            @Override
            public void onReceivedResourceError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedResourceError(view, webResourceRequest, webResourceError);
                showErrorPage();
            }

            @Override
            public void onProgressChanged(WebView webView, int percent) {
                // Percent ranges from 0 to 100 and feeds the bar directly; onPageFinished hides
                // the bar.
                progressBar.setProgress(percent);
                super.onProgressChanged(webView, percent);
            }

            @Override
            public void onTitleReceived(String title) {
                super.onTitleReceived(title);
                // Empty page titles are ignored, so the extra's title or the default string stays
                // visible.
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }
        });

        // SSO信息
        params = intent.getStringExtra("PARAMS_KEY");

        // 添加js和原生交互的接口
        webView.addJavascriptInterface(new NativeJsApi(), "native");
        // Each object is exposed to page JavaScript as a global under the given name; methods are
        // callable only when marked @JavascriptInterface.
        webView.addJavascriptInterface(new JsGetCurrentUser(), "jsGetCurrentUser");
        webView.addJavascriptInterface(new JsCallbackMember(), "jsCallBackMembers");
        webView.addJavascriptInterface(new JsCallback(), "jsCallback");
        webView.addJavascriptInterface(new ShareSentiment(this), "messageHandlers");
        webView.addJavascriptInterface(new JumpSetting(), "jumpSetting");
        webView.addJavascriptInterface(new DeviceInfo(), "deviceInfo");
        webView.addJavascriptInterface(new Forward(), "forward");
        webView.addJavascriptInterface(new FeedBack(), "feedBackView");
        webView.addJavascriptInterface(new AppLocation(), "getAppLocation");
        webView.addJavascriptInterface(new PunchUserName(), "getUserName");
        webView.addJavascriptInterface(new LocationSetting(), "openAppLocationSetting");
        webView.addJavascriptInterface(new AppWifiInfo(), "getWifiInfo");
        webView.addJavascriptInterface(new AppWifiSetting(), "openAppWifiSetting");
        webView.addJavascriptInterface(new OpenLightApp(), "jsOpenLightApp");

        //登录页面处理
        if (TextUtils.equals(url, "http://data.example/portal/#/login")) {
            // For one fixed login address only, an encrypted user-profile query is appended. If
            // encryption fails, buildLoginParams returns "" and the plain URL is loaded.
            loginUrl = url + buildLoginParams();
            webView.loadUrl(loginUrl);
        } else {
            webView.loadUrl(url);
        }

        // These extras are read after loadUrl, but they are used only by the click listener below.
        isAd = getIntent().getBooleanExtra("isAd", false);
        showFinish = getIntent().getBooleanExtra("showFinish", false);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (showFinish) {
            toolbar.getLeftCloseImageView().setVisibility(View.VISIBLE);
            // The left close icon finishes the activity regardless of web history. For ads, the
            // launch requestCode becomes the result code, e.g. 7 in, setResult(7) out.
            toolbar.getLeftCloseImageView().setOnClickListener((v) -> {
                if (isAd) {
                    setResult(requestCode);
                }
                finish();
            });
        }

        //是否显示Toolbar
        showToolbar = getIntent().getBooleanExtra("showToolbarKey", true);
        // This hides only the toolbar's connection container; the title bar visibility is governed
        // separately by SHOWTITLE_KEY.
        if (!showToolbar) {
            toolbar.getConnectionContainer().setVisibility(View.GONE);
        }
    }

    private void showErrorPage() {
        // This can run several times in one load, once for the main error and once for each
        // failing resource, so the method first removes any existing overlay and the overlay is
        // never added twice.
        errorShown = true;
        if (webContainer != null) {
            webContainer.removeView(errorView);
            // The overlay is inflated once and reused on later errors; its icon, hint and listener
            // are refreshed on every call.
            if (errorView == null || errorHintContainer == null) {
                errorView = (FrameLayout) View.inflate(ACT_OpenWebUrl.this, R.layout.webview_error_page, null);
                errorHintContainer = (RelativeLayout) errorView.findViewById(R.id.webview_hint_container);
            }
            errorView.setEnabled(true);
            errorHintContainer.setVisibility(View.VISIBLE);
            ImageView iconView = (ImageView) errorView.findViewById(R.id.webview_failed_icon);
            TextView hintView = (TextView) errorView.findViewById(R.id.webview_failed_hint);

            int hintResId;
            // With no network, the no-Wi-Fi icon and hint are shown and a tap closes the page;
            // otherwise the generic failure hint is shown and a tap reloads.
            if (!NetWorkUtil.isNetworkAvailable(ACT_OpenWebUrl.this)) {
                noNetwork = true;
                iconView.setImageResource(R.drawable.no_wifi);
                hintResId = R.string.webview_no_network_hint;
            } else {
                noNetwork = false;
                iconView.setImageResource(R.drawable.webview_failed);
                hintResId = R.string.webview_load_failed_hint;
            }
            hintView.setText(hintResId);

            errorView.setOnClickListener((v) -> {
                if (noNetwork) {
                    finish();
                } else {
                    // Clearing errorShown before reload lets the next onPageFinished remove the
                    // overlay; disabling the view blocks repeated taps until the next error
                    // enables it again.
                    errorShown = false;
                    errorView.setEnabled(false);
                    webView.reload();
                    // The hint fades out over 200 ms, and the progress bar is brought in front of
                    // the now-empty overlay so loading stays visible.
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(200);
                    errorHintContainer.startAnimation(animation);
                    errorHintContainer.setVisibility(View.GONE);
                    progressBar.bringToFront();
                }
            });

            // The layout params assume a RelativeLayout container. The 44 dp top margin leaves the
            // toolbar uncovered when it is shown.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            if (showToolbar) {
                params.topMargin = DensityUtil.dip2px(this, 44);
            } else {
                params.topMargin = 0;
            }
            errorView.setLayoutParams(params);
            webContainer.addView(errorView);
        }
    }

    /**
     * Three different hide calls are tried in turn, and any exception from them is ignored, so
     * closing the page never fails here.
     */
    private void hideKeyboard() {
        try {
            KeyboardUtils.hideSoftInput(this);
            KeyboardUtils.hideSoftInputFromView(webView);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null profile fields become empty strings. For example, account "a" with every other field
     * null yields "account=a&name=&company=&department=&phone=&email=&avatarUrl=", which is then
     * encrypted and prefixed with "?user=".
     */
    private String buildLoginParams() {
        User user = AppManager.getInstance().getUser();
        String rawStr = String.format("account=%1$s&name=%2$s&company=%3$s&department=%4$s&phone=%5$s&email=%6$s&avatarUrl=%7$s",
                user.getAccount() == null ? "" : user.getAccount(),
                user.getName() == null ? "" : user.getName(),
                user.getCompany() == null ? "" : user.getCompany(),
                user.getDepartment() == null ? "" : user.getDepartment(),
                user.getPhone() == null ? "" : user.getPhone(),
                user.getEmail() == null ? "" : user.getEmail(),
                user.getAvatarUrl() == null ? "" : user.getAvatarUrl());
        try {
            return "?user=" + AESEncryptor.encrypt("AES_KEY_16_BYTES", rawStr);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 转义要放入js单引号字符串中的值，null原样返回
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and newlines are
        // not doubled again; for example, it's becomes it\'s. Callers that pass null end up
        // concatenating the text null into the script.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down positions are kept, and they are recorded before normal dispatch so they
        // are current when the keyboard workaround asks for them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
            touchY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getTouchEventOffset() {
        // Returns the last touch-down Y in raw screen pixels, truncated to an int.
        return (int) touchY;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the toolbar arrow: web history first,
        // then the default behavior.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebViewHelper != null) {
            mWebViewHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebViewHelper != null) {
            mWebViewHelper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped first, then the helper and the WebView are torn down, and
        // EventBus is unregistered before super.onDestroy.
        LocationUtil.stopLocation();
        if (mWebViewHelper != null) {
            mWebViewHelper.onDestroy();
            mWebViewHelper = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the helper unfiltered; the helper must decide
        // which request codes it owns.
        if (mWebViewHelper != null) {
            mWebViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private class NativeJsApi {
        @JavascriptInterface
        public String getSsoInfo() {
            // Calls made before any page has finished always return params. After a load has
            // finished, only the first call that has not yet fetched returns it; later calls get
            // "". A null params still marks the value as fetched.
            if (!ssoInfoFetched || !pageLoaded) {
                ssoInfoFetched = true;
                if (params != null) {
                    return params;
                }
            }
            return "";
        }

        @JavascriptInterface
        public String getSsoInfoAlways() {
            // Returns params on every call, with no once-per-load limit.
            if (params == null) {
                return "";
            }
            return params;
        }
    }

    public class JsGetCurrentUser {
        @JavascriptInterface
        public void postMessage() {
            String account = AppManager.getInstance().getUser().getAccount();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShort(ACT_OpenWebUrl.this, getString(R.string.err_get_account_failed));
                return;
            }
            // The JSON text is built by hand and then escaped for the single-quoted JS argument
            // passed to appAdUser; an empty account shows a toast and sends nothing.
            String jsonStr = "{\"userId\":\"" + account + "\"}";
            // loadUrl is posted to the WebView's thread instead of being called from the bridge
            // method's thread.
            webView.post(() -> webView.loadUrl("javascript:appAdUser('" + escapeJs(jsonStr) + "')"));
        }
    }

    public class JsCallbackMember {
        @JavascriptInterface
        public void postMessage(String json) {
            // Gson parsing runs on the io scheduler and DubanGroupActivity is started on the main
            // thread; malformed JSON only prints a stack trace.
            Observable.just(json).subscribeOn(Schedulers.io()).map(s -> {
                Gson gson = new Gson();
                return gson.fromJson(s, DubanUser.class);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    openGroup((DubanUser) o);
                }

                public void openGroup(DubanUser user) {
                    DubanGroupActivity.start(ACT_OpenWebUrl.this, user);
                }
            });
        }
    }

    public class JsCallback {
        @JavascriptInterface
        public void goback() {
            // Closes the activity directly, without walking web history.
            finish();
        }
    }

    public class JumpSetting {
        @JavascriptInterface
        public void jumpToSet(String str) {
            // The str argument is ignored; this always opens the system settings screen.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ACT_OpenWebUrl.this.startActivity(intent);
        }
    }

    public class DeviceInfo {
        @JavascriptInterface
        public String deviceBrand() {
            return Build.BRAND;
        }
    }

    public class Forward {
        @JavascriptInterface
        public void forwardUrl(String value) {
            // The page-supplied text is wrapped as a simple text message and handed to the member
            // picker for forwarding.
            Message msg = MessageBuilder.buildSimpleTextMessage(value);
            ForwardChooseMemberActivity.startWithMessage(ACT_OpenWebUrl.this, msg);
        }
    }

    public class FeedBack {
        @JavascriptInterface
        public void feedBackView() {
            FeedbackActivity.start(ACT_OpenWebUrl.this);
        }
    }

    public class AppLocation {

        /**
         * Most recent fresh coordinate; it stays across calls and is sent at the end of
         * postMessage when it is non-empty.
         */
        private String location;
        /**
         * Set by the first fresh coordinate and never reset, after which last-known coordinates
         * are no longer sent.
         */
        private boolean locationReceived;

        @JavascriptInterface
        public void postMessage(String str) {
            LocationUtil.startLocation(ACT_OpenWebUrl.this, new LocationUtil.OnReceiveLocationListener() {
                @Override
                public void onLocationReceived(String coordinate) {
                    locationReceived = true;
                    location = coordinate;
                }

                @Override
                public void onLastLocationReceived(String coordinate) {
                    if (!locationReceived) {
                        // A last-known coordinate is sent only until a fresh one has arrived.
                        webView.post(() -> webView.loadUrl("javascript:sendAppLocation('" + escapeJs(coordinate) + "')"));
                    }
                }

                @Override
                public void onLocationDisabled() {
                    // The string "-1" tells the page that location services are disabled.
                    webView.post(() -> webView.loadUrl("javascript:sendAppLocation('" + "-1" + "')"));
                }

                @Override
                public void onPermissionDenied() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and above, fine location permission is requested with request
                        // code 101; below that nothing is sent to the page.
                        ACT_OpenWebUrl.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                101);
                    }
                }
            });
            // This runs right after startLocation returns, so it sends whatever coordinate has
            // been stored by then, such as one from an earlier call.
            if (!TextUtils.isEmpty(location)) {
                webView.post(() -> webView.loadUrl("javascript:sendAppLocation('" + escapeJs(location) + "')"));
            }
        }
    }

    public class LocationSetting {
        @JavascriptInterface
        public void openAppLocationSetting() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ACT_OpenWebUrl.this.startActivity(intent);
        }
    }

    public class PunchUserName {

        @JavascriptInterface
        public void postMessage(String str) {
            String name = AppManager.getInstance().getUser().getName();
            // A null user name passes through escapeJs unchanged and reaches the page as the text
            // null.
            webView.post(() -> webView.loadUrl("javascript:sendUserName('" + escapeJs(name) + "')"));
        }
    }

    public class AppWifiInfo {
        @JavascriptInterface
        public void postMessage(String str) {
            LocationUtil.requestWifiInfo(new LocationUtil.OnReceiveWifiInfoListener() {
                @Override
                public void onWifiInfo(String ssid, String mac) {
                    // SSID and MAC are escaped separately and passed as two single-quoted
                    // arguments to sendWifiInfo.
                    webView.post(() -> webView.loadUrl("javascript:sendWifiInfo('" + escapeJs(ssid) + "', '" + escapeJs(mac) + "')"));
                }

                @Override
                public void onNoWifi() {
                    // Without Wi-Fi, the page still gets a callback, with two empty strings.
                    webView.post(() -> webView.loadUrl("javascript:sendWifiInfo('" + "" + "', '" + "" + "')"));
                }
            });
        }
    }

    public class AppWifiSetting {
        @JavascriptInterface
        public void openAppWifiSetting() {
            // Opens the system Wi-Fi settings screen; nothing is reported back to the page.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            ACT_OpenWebUrl.this.startActivity(intent);
        }
    }

    public class OpenLightApp {
        @JavascriptInterface
        public void openLightApp(String appId, String params) {
            // The page's appId and params go to WebAppUtil.openLightApp together with a fixed
            // identifier string and a null final argument.
            WebAppUtil.openLightApp(ACT_OpenWebUrl.this, "YOUR_LIGHT_APP_ID", appId, params, null);
        }
    }
}
