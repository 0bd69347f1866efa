/*
 * Runs a Cordova screen as a stack of web pages, each a web view wrapped in a frame inside root,
 * with the top of pageStack being the current page. A page enters through pushPage, which adds its
 * view invisibly and starts loading. The onPageFinished message then calls showPageWithScript,
 * which animates the page in, hides the page it covers and makes its web view the current appView.
 * popPagesTo removes pages from the top and animates back to the page below; 5 seconds later it
 * detaches the removed views and destroys web views that no remaining page uses. The message ids
 * isRefresh and isInputUrl set the flags that decide whether a load counts as a new page.
 */
package com.evdalix.cordova;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.evdalix.cordova.anima.AnimationManager;
import com.evdalix.cordova.anima.AnimationType;
import com.evdalix.cordova.anima.PairAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.apache.cordova.R;

public class CordovaPageActivity extends CordovaActivity {
    /**
     * Pages in display order, with the top entry current. Several entries can share one web view,
     * since loadUrl records each load against the current appView.
     */
    public final Stack<PageInfo> pageStack = new Stack<PageInfo>();
    /**
     * Pages moved aside by stashPages; their views and web views are discarded once the next page
     * finishes its entrance.
     */
    public final Stack<PageInfo> hiddenPageStack = new Stack<>();
    /**
     * Runs the delayed cleanup of page transitions; it is only assigned in onCreate after init, so
     * transitions need onCreate to have run.
     */
    private Handler delayHandler;
    /**
     * Created on first use by getFocusHandler.
     */
    private Handler focusHandler;

    private int pendingCount = 0;
    /**
     * True until the first pushPage outside input-url mode; while true, finished loads are shown
     * directly instead of through showPageWithScript.
     */
    public boolean initialLoad = true;
    /**
     * Set through the isInputUrl message; while true, loads are not recorded in pageStack and
     * finished loads are shown directly.
     */
    public boolean inputUrlMode = false;

    /**
     * Set through the isRefresh message and cleared on the next onPageFinished.
     */
    public boolean refreshing = false;

    /** Holds the content views of the pages. */
    protected ViewGroup root;
    /** The content view of the current page (the one holding appView). */
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.setLogLevel(getLogLevel());
        // The screen and the first web view are set up here, so subclasses find their views
        // right after onCreate.
        init();
        // Handler() binds to the current thread's looper, here the main one, so the delayed
        // cleanup runs on the UI thread.
        delayHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** Cordova's log level (config.xml's "loglevel" unless a screen sets its own). */
    protected String getLogLevel() {
        return preferences.getString("loglevel", "ERROR");
    }

    /**
     * The screen's layout; 0 for none. A layout holds the pages in a FrameLayout with the id
     * layout_webview.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void createViews() {
        // With a layout, pages go into its layout_webview frame; if the layout lacks that id,
        // findViewById gives null and the fallback below applies.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            root = (ViewGroup) findViewById(R.id.layout_webview);
        }
        if (root == null) {
            root = new FrameLayout(this);
            setContentView(root);
        }
        // The first page's web view, made by init, is wrapped and added like any later page.
        contentView = makeContentView(appView);
        root.addView(contentView);
        appView.getView().requestFocusFromTouch();
    }

    /** A page's content view: its web view filling a frame. */
    protected View makeContentView(CordovaWebView webView) {
        FrameLayout frame = new FrameLayout(this);
        frame.addView(webView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Makes a page's web view the current one. */
    protected void setAppView(View contentView, CordovaWebView webView) {
        // Later transitions compare page web views against appView, so this decides which page
        // counts as current.
        this.contentView = contentView;
        this.appView = webView;
    }

    /** Loads a url into a page's web view, which gets this screen's plugins on first use. */
    protected void loadUrl(CordovaWebView webView, String url) {
        // Only the first load into a web view initialises it with this screen's Cordova interface,
        // plugin entries and preferences; later loads reuse that setup.
        if (!webView.isInitialized()) {
            webView.init(cordovaInterface, pluginEntries, preferences);
        }
        webView.loadUrlIntoView(url, true);
    }

    /**
     * Called by popPagesTo when popping would leave no page to go back to.
     */
    public void endActivity() {
        finish();
    }

    /**
     * Hook, empty here, called with the page about to become current: the one revealed by
     * popPagesTo, the one shown by showPageWithScript, or the top page after a direct load.
     */
    public void onPageHide(final PageInfo pageInfo) {

    }

    /**
     * Hook, empty here, called for each page popped by popPagesTo and for the page covered in
     * showPageWithScript.
     */
    public void onPageRemoved(final PageInfo pageInfo) {

    }

    /**
     * Adds a page on top and starts its load; the page stays invisible until onPageFinished
     * reaches showPageWithScript.
     */
    public void pushPage(final PageInfo pageInfo) {
        final CordovaPageActivity self = this;
        // The view work runs on the UI thread, so this may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View v = pageInfo.getContentView();
                // A page without a content view gets a fresh web view, appended last to root so it
                // draws above every existing page.
                if (v == null) {
                    CordovaWebView cordovaWebView = self.makeWebView();
                    v = self.makeContentView(cordovaWebView);
                    if (contentView != null) {
                        root.addView(v, root.getChildCount());
                    } else {
                        root.addView(v);
                    }
                    pageInfo.setWebView(cordovaWebView);
                    pageInfo.setContentView(v);
                }
                // Alpha 0 hides the page while it loads; showPageWithScript sets it back to 1.
                v.setAlpha(0);
                // In input-url mode the load is not recorded as a page, and initialLoad keeps its
                // value.
                if (!inputUrlMode) {
                    initialLoad = false;
                    pageStack.add(pageInfo);
                }
                loadInfoUrl(pageInfo.getWebView(), pageInfo);
            }
        });
    }

    /**
     * Moves every page to hiddenPageStack and empties pageStack, so the next pushed page becomes
     * the only one; the stashed pages are torn down when that page finishes showing.
     */
    public void stashPages() {
        hiddenPageStack.addAll(pageStack);
        pageStack.clear();
    }

    public void goBack() {
        popTopPage("");
    }

    /**
     * Pops exactly one page with no script: index 0 makes popPagesTo pop a single entry.
     */
    private void popTopPage(String jscript) {
        popPagesTo("", 0);
    }

    /**
     * Pops index + 1 pages and returns to the page below them. Example: with 4 pages and index 1,
     * count goes 1 then 0, so two pages are popped and the second page becomes current. If that
     * would leave no page, as with 2 pages and index 1, every page is removed and the activity
     * ends instead.
     */
    public void popPagesTo(final String jscript, final int index) {
        if (pageStack.size() > 1 && (index + 1) < pageStack.size()) {
            //此处加动画
            final List<View> removedViews = new ArrayList<View>();
            final List<CordovaWebView> removedWebViews = new ArrayList<CordovaWebView>();
            int count = index;
            // The animation uses the top page's animation name, read before popping.
            final PageInfo topPage = pageStack.lastElement();
            while (count >= 0 && !pageStack.isEmpty()) {
                final PageInfo pageInfo = pageStack.pop();
                removedViews.add(pageInfo.getContentView());
                // A web view shared by several popped pages is listed once.
                if (!removedWebViews.contains(pageInfo.getWebView())) {
                    removedWebViews.add(pageInfo.getWebView());
                }
                count--;
                onPageRemoved(pageInfo);
            }
            // The size check above guarantees at least one page remains here.
            final PageInfo nextPage = pageStack.lastElement();
            onPageHide(nextPage);
            final CordovaPageActivity self = this;
            // The stack is already updated on the calling thread; only the view work is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PairAnimation animation = AnimationManager.getPairAnimation(AnimationType.fromName(AnimationManager.normalizeDirection(topPage.getAnimationName())));
                    // The revealed page is made visible first so it shows under the top page's
                    // exit animation.
                    nextPage.getContentView().setVisibility(View.VISIBLE);
                    Animation.AnimationListener listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Popped views are hidden now but detached from root only in the
                            // delayed cleanup below.
                            for (View v : removedViews) {
                                v.setVisibility(View.GONE);
                            }
                            nextPage.getContentView().setVisibility(View.VISIBLE);
                            nextPage.getContentView().setFocusable(true);
                            nextPage.getContentView().requestFocus();
                            try {
                                // FocusRunnable makes a second focus pass 200 ms later.
                                getFocusHandler().postDelayed(new FocusRunnable(nextPage.getContentView()), 200L);
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            // The revealed page becomes appView, so the scripts below run in it.
                            setAppView(nextPage.getContentView(), nextPage.getWebView());
                            // The script is sent only if it has non-whitespace text.
                            if (!TextUtils.isEmpty(jscript)) {
                                try {
                                    if (!jscript.trim().equals("")) {
                                        appView.sendJavascript(jscript);
                                    }
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }
                            }
                            try {
                                // Sets window.callbackWakeUp to a new random number on each return
                                // to a page, so the page sees a changed value.
                                appView.sendJavascript("window.callbackWakeUp=" + Math.random());
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                            try {
                                // Orientation follows the new top page: landscape pages rotate
                                // with the user's setting (sensor before API 18), others are
                                // locked to portrait.
                                if (self.pageStack.lastElement().isLandscape()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        applyOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                                    } else {
                                        applyOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                } else {
                                    applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    // A pop-exit resource id of 0 means no animation, so the listener's end steps
                    // run at once.
                    if (animation.getPopExitAnim() > 0) {
                        Animation animation1 = AnimationUtils.loadAnimation(self, animation.getPopExitAnim());
                        animation1.setAnimationListener(listener);
                        topPage.getContentView().clearAnimation();
                        topPage.getContentView().startAnimation(animation1);
                    } else {
                        listener.onAnimationEnd(null);
                    }
                    // The revealed page gets its own entrance animation only when the popped top
                    // page's retain flag is "true".
                    if (topPage.getRetainFlag().equals("true") && animation.getPopEnterAnim() > 0) {
                        Animation animation2 = AnimationUtils.loadAnimation(self, animation.getPopEnterAnim());
                        animation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        nextPage.getContentView().clearAnimation();
                        nextPage.getContentView().startAnimation(animation2);
                    }
                }
            });
            // After 5 s, well after the animations, the popped views leave root and their web
            // views are destroyed unless still in use.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (View v : removedViews) {
                        try {
                            root.removeView(v);
                        } catch (Exception er) {
                            er.printStackTrace();
                        }
                    }
                    destroyWebViews(removedWebViews);
                }
            }, 5000);
        } else {
            try {
                // Each remaining page goes through onPageRemoved before the activity ends.
                while (!pageStack.isEmpty()) {
                    PageInfo pageInfo = pageStack.pop();
                    onPageRemoved(pageInfo);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
            endActivity();
        }
    }

    /**
     * Loads into the current web view and records the load as a page sharing that web view and
     * content view, with no title, animation name or retain flag.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (!inputUrlMode) {
            PageInfo pageInfo = new PageInfo(url, null, null, null, appView, contentView);
            pageStack.add(pageInfo);
        }
    }

    /**
     * Same as loadUrl(String) but records the given title, animation name and retain flag.
     */
    public void loadPageWithInfo(String url, String title, String animationName, String retainFlag) {
        super.loadUrl(url);
        if (!inputUrlMode) {
            PageInfo pageInfo = new PageInfo(url, title, animationName, retainFlag, appView, contentView);
            pageStack.add(pageInfo);
        }
    }

    /**
     * Used by pushPage, so a newly made web view is initialised on its first load.
     */
    public void loadInfoUrl(CordovaWebView webView, PageInfo pageInfo) {
        loadUrl(webView, pageInfo.getUrl());
    }

    /**
     * Time of the last back press that was let through; static, so shared by all instances.
     */
    private static long lastBackPressTime;

    /**
     * Reports whether this call comes less than 500 ms after the last accepted one; only accepted
     * calls move the mark. Example: calls at 1000, 1300 and 1600 ms give false, true, false, since
     * 1300 is 300 ms after 1000 and 1600 is 600 ms after it. A zero or negative difference counts
     * as not rapid.
     */
    public static boolean isRapidRepeat() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastBackPressTime;
        boolean isRapidRepeat = (0 < diff) && (diff < 500);
        if (!isRapidRepeat) {
            lastBackPressTime = currentTime;
        }
        return isRapidRepeat;
    }

    @Override
    public void onBackPressed() {
        // With one page or none the default handling applies; otherwise the top page is popped.
        if (pageStack.size() <= 1) {
            super.onBackPressed();
        } else {
            goBack();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key release within 500 ms of the last accepted one is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRapidRepeat()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public Object onMessage(String id, Object data) {
        Object value = null;
        // For the initial load or in input-url mode, onPageFinished shows the current view
        // directly and is still passed on to super below; otherwise showPageWithScript runs and
        // the message is not passed on.
        if ("onPageFinished".equals(id)) {
            if (refreshing) {
                refreshing = false;
            }
            if (initialLoad || inputUrlMode) {
                if (!pageStack.isEmpty()) {
                    try {
                        onPageHide(pageStack.lastElement());
                    } catch (Exception err) {

                    }
                }
                contentView.setVisibility(View.VISIBLE);
            } else {
                // data.toString() is passed as the script argument.
                showPageWithScript(data.toString());
                return value;
            }
        } else if ("onPageStarted".equals(id)) {
            // onPageStarted is never passed to super; in the direct-load modes the web view is
            // made visible as loading starts.
            if (initialLoad || inputUrlMode) {
                appView.getView().setVisibility(View.VISIBLE);
                return value;
            } else {
                return value;
            }
        } else if ("isRefresh".equals(id)) {
            // The casts expect Boolean data; any other type throws ClassCastException.
            refreshing = ((Boolean) data);
            return value;
        } else if ("isInputUrl".equals(id)) {
            inputUrlMode = ((Boolean) data);
            return value;
        }
        return super.onMessage(id, data);
    }

    /**
     * Brings the top page in once its load finishes. If its web view differs from appView, the
     * page holding appView is the covered one: the new page plays its push-enter animation, and at
     * the end the covered page is hidden, the new page becomes appView and stashed pages are
     * discarded. If it shares appView, as after loadUrl, it is only focused.
     */
    protected void showPageWithScript(String jscript) {
        if (pageStack.isEmpty()) {
            return;
        }
        PageInfo pageInfo = pageStack.lastElement();
        PairAnimation animation = AnimationManager.getPairAnimation(AnimationType.fromName(AnimationManager.normalizeDirection(pageInfo.getAnimationName())));
        pageInfo.getContentView().setVisibility(View.VISIBLE);
        // Undoes the alpha 0 set in pushPage.
        pageInfo.getContentView().setAlpha(1);
        if (pageInfo.getWebView() != appView) {
            PageInfo coveredPage = null;
            if (appView != null) {
                // The first page whose web view is appView is taken as the covered page; it stays
                // in pageStack, only hidden, so popPagesTo can reveal it later.
                for (PageInfo p : pageStack) {
                    if (appView == p.getWebView()) {
                        coveredPage = p;
                        onPageRemoved(p);
                        break;
                    }
                }
            }
            onPageHide(pageInfo);

            final PageInfo finalCoveredPage = coveredPage;
            final PageInfo nextPage1 = pageInfo;
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    final List<View> removedViews = new ArrayList<View>();
                    final List<CordovaWebView> removedWebViews = new ArrayList<CordovaWebView>();
                    // Everything stashed by stashPages is torn down here.
                    while (!hiddenPageStack.isEmpty()) {
                        PageInfo p = hiddenPageStack.pop();
                        removedViews.add(p.getContentView());
                        if (!removedWebViews.contains(p.getWebView())) {
                            removedWebViews.add(p.getWebView());
                        }
                    }
                    if (finalCoveredPage != null) {
                        finalCoveredPage.getContentView().setVisibility(View.GONE);
                    }
                    nextPage1.getContentView().setVisibility(View.VISIBLE);
                    nextPage1.getContentView().setFocusable(true);
                    nextPage1.getContentView().requestFocus();
                    try {
                        getFocusHandler().postDelayed(new FocusRunnable(nextPage1.getContentView()), 200L);
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    setAppView(nextPage1.getContentView(), nextPage1.getWebView());

                    if (nextPage1.isLandscape()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                        } else {
                            applyOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    } else {
                        applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // Stashed views are detached and their web views destroyed 5 s later;
                    // destroyWebViews skips any still referenced by pageStack or appView.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (View v : removedViews) {
                                try {
                                    root.removeView(v);
                                } catch (Exception er) {
                                    er.printStackTrace();
                                }
                            }
                            destroyWebViews(removedWebViews);
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            // A push-enter id of 0 skips the animation and runs the end steps immediately.
            if (animation.getPushEnterAnim() > 0) {
                final Animation animation1 = AnimationUtils.loadAnimation(this, animation.getPushEnterAnim());
                animation1.setAnimationListener(listener);
                pageInfo.getContentView().clearAnimation();
                pageInfo.getContentView().startAnimation(animation1);
            } else {
                listener.onAnimationEnd(null);
            }

            // The covered page animates out only when the new page's retain flag is "true" and a
            // covered page exists.
            if (pageInfo.getRetainFlag().equals("true") && animation.getPushExitAnim() > 0) {
                final Animation animation2 = AnimationUtils.loadAnimation(this, animation.getPushExitAnim());
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (finalCoveredPage != null) {
                    finalCoveredPage.getContentView().clearAnimation();
                    finalCoveredPage.getContentView().startAnimation(animation2);
                }
            }
        } else {
            // Same web view: no transition, only the hook and focus.
            onPageHide(pageInfo);
            pageInfo.getContentView().setFocusable(true);
            pageInfo.getContentView().requestFocus();
            try {
                getFocusHandler().postDelayed(new FocusRunnable(pageInfo.getContentView()), 200L);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    private void applyOrientation(int orientation) {
        // The request is made only when it would change the orientation.
        if (orientation != getRequestedOrientation()) {
            setRequestedOrientation(orientation);
        }
    }

    /**
     * Destroys each listed web view unless it is null, the current appView, or still referenced by
     * a page in pageStack.
     */
    private void destroyWebViews(List<CordovaWebView> webViews) {
        for (CordovaWebView webView : webViews) {
            boolean inUse = webView == null || webView == appView;
            for (PageInfo p : pageStack) {
                if (p.getWebView() == webView) {
                    inUse = true;
                }
            }
            if (!inUse) {
                try {
                    webView.handleDestroy();
                } catch (Exception er) {
                    er.printStackTrace();
                }
            }
        }
    }

    /**
     * Lazily creates the handler, bound to the looper of the first thread that asks for it.
     */
    private Handler getFocusHandler() {
        if (focusHandler == null) {
            focusHandler = new Handler();
        }
        return focusHandler;
    }

    /**
     * Re-runs focus on a page's view: switching it to GONE and back to VISIBLE makes it lay out
     * again before focus is requested.
     */
    private class FocusRunnable implements Runnable {
        View view;

        public FocusRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            try {
                view.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                view.requestFocus();
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }
}
