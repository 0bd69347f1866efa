/*
 * Shows a web page in a WebView under a toolbar, configured entirely by Intent extras: title,
 * title-bar visibility, an optional close text, orientation, and whether going back reloads the
 * start page. setup() reads those extras, wires the toolbar buttons, hands the WebView to
 * WebViewHelper with a load listener that drives the progress bar, title and close text, and then
 * loads the normalized URL. The toolbar back icon and the hardware back key share one rule: step
 * back through WebView history if possible, otherwise close. Lifecycle callbacks are forwarded to
 * WebViewHelper, and onDestroy releases the view, the EventBus registration and location updates.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.evdalix.cordova.AndroidBug5497Workaround;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebBrowserUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebViewHelper;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.LocationUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

public class ACT_OpenFormbotUrl extends ACT_Base implements AndroidBug5497Workaround.OnGetTouchEventCallback {
  private ToolbarUI toolbar;

  private WebView webView;
  private ProgressBar progressBar;
  private View titleBar;
  /**
   * Holds the raw screen Y of the latest ACTION_DOWN. dispatchTouchEvent records it, and
   * getTouchEventOffset hands it to AndroidBug5497Workaround.
   */
  private float touchRawY;
  private float touchRawX;
  private String initialUrl = "";
  /**
   * Holds the normalized start URL, which is also the page reloaded when needRefresh is set and
   * the user goes back.
   */
  private String url = "";
  /**
   * Ensures the close text is revealed at most once, on the first finished load after back history
   * exists.
   */
  private boolean closeButtonShown = false;

  private boolean showClose = false;
  private boolean needRefresh = false;    //返回上一页时重新加载初始页面
  private boolean showFinish = false;    //在左上角显示X关闭

  private WebViewHelper webViewHelper;

  /**
   * Packs the arguments into the extras that setup() reads. It never sets showFinish, so launches
   * through this method keep the left close icon hidden.
   */
  public static void start(Context context, String url, String title, boolean showTitleBar, boolean showClose, OrientationType orientation, boolean needRefresh) {
    Intent i = new Intent(context, ACT_OpenFormbotUrl.class);
    i.putExtra("SHOWTITLE_KEY", showTitleBar);
    i.putExtra("TITLE_KEY", title);
    i.putExtra("URL_KEY", url);
    i.putExtra("SHOW_CLOSE", showClose);
    i.putExtra("orientation", orientation);
    i.putExtra("needRefresh", needRefresh);  //需要刷新

    context.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister call in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_weburl;
  }

  /**
   * An exception in setup is only logged, so any fields it had not yet reached stay unset. This is
   * why the lifecycle methods check webViewHelper for null.
   */
  @Override protected void initViews() {
    try {
      setup();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override protected void loadData() {
  }

  @Override protected void bindEvents() {
  }

  @SuppressLint("SetJavaScriptEnabled") private void setup() {
    Intent intent = getIntent();
    needRefresh = intent.getBooleanExtra("needRefresh", false);  //需要刷新
    // The keyboard-resize workaround is attached only on API 18 and above, with this activity as
    // its touch-offset callback.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      AndroidBug5497Workaround.assistActivity(this, this);
    }

    toolbar = new ToolbarUI();
    toolbar.bindToActivity(this);
    toolbar.setRightPadding(R.dimen.dimen_8);

    webView = (WebView) findViewById(R.id.web);
    webView.getSettings().setJavaScriptEnabled(true);

    progressBar = (ProgressBar) findViewById(R.id.progress_loading);
    progressBar.setVisibility(View.VISIBLE);

    titleBar = findViewById(R.id.title_bar);
    String title = intent.getStringExtra("TITLE_KEY");
    if (TextUtils.isEmpty(title)) {
      toolbar.setTitle(getString(R.string.light_common_webpage));
    } else {
      toolbar.setTitle(title);
    }

    // The title bar is hidden only when the extra is present and explicitly false; a missing extra
    // keeps it visible.
    if (intent.hasExtra("SHOWTITLE_KEY") && !getIntent().getBooleanExtra("SHOWTITLE_KEY", true)) {
      titleBar.setVisibility(View.GONE);
    }

    toolbar.setBackVisibility(View.VISIBLE);
    toolbar.getBackImageView().setOnClickListener(v -> {
      // Example with needRefresh set: with history start then detail, goBack steps back and url is
      // reloaded. One second later the history is cleared, so the next press finds no history and
      // closes the screen.
      if (webView.canGoBack()) {
        webView.goBack();
        if(needRefresh){   //需要刷新
          webView.loadUrl(url);
          webView.postDelayed(new Runnable() {
            @Override public void run() {
              webView.clearHistory();
            }
          },1000);
        }
      } else {
        hideKeyboard();
        finish();
      }
    });

    // The close text is configured here but hidden at once; onPageFinished reveals it only once
    // back history exists.
    showClose = intent.getBooleanExtra("SHOW_CLOSE", false);
    if (showClose) {
      toolbar.setRightText(getString(R.string.light_close));
      toolbar.getRightTextView().setOnClickListener(v -> {
        hideKeyboard();
        finish();
      });

      // 跳转到webView
      toolbar.getRightImageView().setOnClickListener(v -> {
        // Opens a fresh instance of this activity with initialUrl and an empty PARAMS_KEY, using
        // the animated start helper.
        Intent newIntent = new Intent(ACT_OpenFormbotUrl.this, ACT_OpenFormbotUrl.class);
        newIntent.putExtra("URL_KEY", initialUrl);
        newIntent.putExtra("PARAMS_KEY", "");
        IntentAnimUtil.startActivityWithAnimation(ACT_OpenFormbotUrl.this, newIntent);
      });
      toolbar.getRightTextView().setVisibility(View.GONE);
    }

    url = intent.getStringExtra("URL_KEY");
    url = WebBrowserUtils.normalizeUrl(url);

    // A null or unlisted orientation falls back to SCREEN_ORIENTATION_USER. SENSOR also maps to
    // USER rather than a full-sensor mode.
    OrientationType orientation = (OrientationType) intent.getSerializableExtra("orientation");
    if (orientation != null) {
      switch (orientation) {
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

    // The helper is set up and given its listener before the first loadUrl, so the initial load
    // already reports its start, progress and title.
    webViewHelper = new WebViewHelper(this, webView);
    webViewHelper.setupWebView();
    webViewHelper.setLoadListener(new WebViewHelper.OnWebLoadListener() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        // Reveals the close text only if it was requested, has not been shown yet, and there is a
        // page to go back to.
        if (ACT_OpenFormbotUrl.this.showClose && !closeButtonShown && webView.canGoBack()) {
          toolbar.getRightTextView().setVisibility(View.VISIBLE);
          closeButtonShown = true;
        }
      }

      @Override public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
      }

      // Empty titles are ignored, so the title from the intent or the default title stays.
      @Override public void onTitleReceived(String title) {
        super.onTitleReceived(title);
        if (!TextUtils.isEmpty(title)) {
          toolbar.setTitle(title);
        }
      }
    });
    webView.loadUrl(url);

    //显示左上角关闭按钮
    showFinish = getIntent().getBooleanExtra("showFinish", false);
    // When this extra is true, the left close icon finishes the activity directly, without hiding
    // the keyboard first.
    if (showFinish){
      toolbar.getLeftCloseImageView().setVisibility(View.VISIBLE);
      toolbar.getLeftCloseImageView().setOnClickListener((View.OnClickListener) v -> ACT_OpenFormbotUrl.this.finish());
    }
  }

  /**
   * Tries three ways to hide the soft keyboard, covering both the activity and the WebView's
   * window. Any exception is swallowed so that closing the screen still goes ahead.
   */
  private void hideKeyboard() {
    try {
      KeyboardUtils.hideSoftInput(this);
      KeyboardUtils.hideSoftInputFromView(webView);
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 1);
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Records coordinates only on ACTION_DOWN and always passes the event on unchanged.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        touchRawX = event.getRawX();
        touchRawY = event.getRawY();
        break;
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * Truncates the stored raw Y to whole pixels; it is 0 until the first touch.
   */
  @Override public int getTouchEventOffset() {
    return (int) touchRawY;
  }

  /**
   * Follows the same logic as the toolbar back icon. Returning true keeps the activity open while
   * WebView history remains; otherwise the default handling closes it.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      if(needRefresh){   //需要刷新
        webView.loadUrl(url);
        webView.postDelayed(new Runnable() {
          @Override public void run() {
            webView.clearHistory();
          }
        },1000);
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onResume() {
    super.onResume();
    if (webViewHelper != null) {
      webViewHelper.onResume();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (webViewHelper != null) {
      webViewHelper.onPause();
    }
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * The helper is released and nulled before the WebView is destroyed. The EventBus registration
   * and location updates are stopped before the superclass teardown runs.
   */
  @Override public void onDestroy() {
    if (webViewHelper != null) {
      webViewHelper.onDestroy();
      webViewHelper = null;
    }
    if (webView != null) {
      webView.destroy();
      webView.clearCache(true);
      webView.clearHistory();
    }

    EventBus.getDefault().unregister(this);
    LocationUtil.stopLocation();
    super.onDestroy();
  }

  /**
   * Results are forwarded to the helper only when setup managed to create it.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (webViewHelper != null) {
      webViewHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void finish() {
    super.finish();
  }
}
