/*
 * Shows a public-number page in a WebView, launched through static helpers that pack the page
 * details into a PublicNumberShareBean intent extra. On create the activity reads that bean, sets
 * the toolbar title and asks PublicNumberActions for an SSO token for the URL. The answer arrives
 * as an EVENT_RESPONSE event, and the URL it carries is then loaded with the token added as a
 * ddtoken query parameter. Page scripts call back through the DoudouApi JavaScript object, which
 * gives the token only to a page on the token's host and can turn the more-menu on. The menu shows
 * only after a page has finished loading and the page has asked for it; while the menu is hidden,
 * a watermark covers the page if the viewer was opened from a message.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evdalix.android.ekingutils.DisplayUtil;
import com.evdalix.android.ekingutils.ToastUtil;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CommonMenuItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser.WebViewHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberShareBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Flux;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.ADA_PNMoreListMenu;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.SlantedTextView;
import com.drabera.doudou.bimworks.module.doudou.utils.OpenFile;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.interfaces.ShareConstant;
import com.cyvirex.library.util.ShareUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ACT_PublicNumberMsgViewer extends BaseActivity {
    /**
     * Static, so every instance shares it. startFromMessage and startFromPublicNumber set it
     * before launch, and updateWatermark reads it; start() on its own leaves it as the last of
     * those helpers set it.
     */
    private static boolean isFromMessage = false;
    /**
     * Extra key under which start() stores the serializable share bean and readIntentData reads it
     * back.
     */
    private static final String EXTRA_PublicNumberMsg = "EXTRA_PublicNumberMsg";
    private WebView webView;
    private ProgressBar progressBar;
    private WebViewHelper webViewHelper;
    /**
     * Page details from the intent, or null if the extra is absent; in that case nothing loads and
     * the menu actions that need it do nothing.
     */
    private PublicNumberShareBean shareBean;
    /**
     * Created on the first tap of the more button and reused afterwards; onConfigurationChanged
     * returns early while it is still null.
     */
    private ListPopupWindow popupMenu = null;
    private ADA_PNMoreListMenu moreMenuAdapter;
    private List<CommonMenuItemBean> menuItems;
    private ToolbarUI toolbar;
    /**
     * 容器
     */
    private FrameLayout fragmentContainer;
    private RelativeLayout watermarkLayout;

    /**
     * Token from the last ACTION_GET_SSO_TOKEN response, or null after a failed one; page scripts
     * can reach it only through getToken.
     */
    private String ssoToken = null;
    /**
     * Both host fields are written on the UI thread and read by getToken on the JavaScript bridge
     * thread.
     */
    private volatile String ssoTokenHost = null; // Token 对应页面的主机
    private volatile String currentPageHost = null; // 当前加载页面的主机
    /**
     * Set to true on the first onPageFinished and never reset, so after the first load menuEnabled
     * alone decides whether the menu shows.
     */
    private boolean pageLoaded = false; // 页面是否加载成功
    private boolean menuEnabled = false; // 菜单是否在页面要求设置为显示

    /**
     * itemIndex is an index into the message's item list, so a value outside the list's range throws
     * before anything starts.
     */
    public static void startFromMessage(Context context, PublicNumberMsgEntity item, int itemIndex) {
        isFromMessage = true;
        final PublicNumberMsgEntity.Item msgItem = item.getItemList().get(itemIndex);
        final PublicNumberShareBean shareBean = new PublicNumberShareBean();
        shareBean.setUrl(msgItem.getUrl());
        shareBean.setPublicNumId(item.getPublicNumberId());
        shareBean.setContent(msgItem.getContent());
        shareBean.setTitle(msgItem.getTitle());
        shareBean.setPicUrl(msgItem.getPicUrl());
        shareBean.setAccount(item.getPublicNumberName());
        // Only this entry point sets a time: the message's create time, formatted as a date.
        shareBean.setTime(DateUtil.formatMillisAsDate(item.getCreateTime()));
        start(context, shareBean);
    }

    /**
     * The public number's name is used as both title and content, and no time is set.
     */
    public static void startFromPublicNumber(Context context, PublicNumberBean item, String url) {
        isFromMessage = false;
        final PublicNumberShareBean shareBean = new PublicNumberShareBean();
        shareBean.setUrl(url);
        shareBean.setPublicNumId(item.getPublicNumID());
        shareBean.setContent(item.getPublicNumName());
        shareBean.setTitle(item.getPublicNumName());
        shareBean.setPicUrl(item.getPicUrl());
        start(context, shareBean);
    }

    /**
     * Launches the viewer with the bean as its only input; the watermark flag is not changed here.
     */
    public static void start(Context context, PublicNumberShareBean item) {
        Intent intent = new Intent(context, ACT_PublicNumberMsgViewer.class);
        intent.putExtra(EXTRA_PublicNumberMsg, item);
        IntentAnimUtil.startActivityWithAnimation(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_pn_common);

        // Must be looked up before initToolbar, because its updateMenuVisibility call reaches
        // updateWatermark, which sets this layout's visibility.
        watermarkLayout = (RelativeLayout) findViewById(R.id.layout_watermark);

        // The toolbar must exist before the WebView listener's callbacks run updateMenuVisibility;
        // readIntentData must come before the shareBean check below.
        initToolbar();
        initWebView();
        readIntentData();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        Flux.attach(this);
        // With no extra, the toolbar keeps the default title from initToolbar and no page is ever
        // requested.
        if (shareBean != null) {
            toolbar.setTitle(shareBean.getTitle());
            final String url = shareBean.getUrl();
            // Loading is deferred: the page is loaded only when the token response reaches
            // onGetSsoToken.
            requestPublicNumber(url);
        }
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        // 这里固定为公众号标题
        toolbar.setTitle(getString(R.string.pn_center));
        toolbar.setRightPadding(R.dimen.dimen_8);
        toolbar.setRightImageResource(R.drawable.icon_more_blue);
        // Both flags start as false, so this hides the more button before any page loads and, for
        // message launches, shows the watermark.
        updateMenuVisibility();
        bindClicks(toolbar.getRightImageView());
    }

    private void initWebView() {
        this.webView = (WebView) findViewById(R.id.web_view);

        this.webViewHelper = new WebViewHelper(this, this.webView);
        this.webViewHelper.setLoadListener(new WebViewHelper.OnWebLoadListener() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each navigation records the new page's host so that getToken can refuse the
                // token to a page on another host; a null URL clears the host, and getToken then
                // returns null.
                currentPageHost = s == null ? null : Uri.parse(s).getHost();
                progressBar.setVisibility(View.VISIBLE);
                updateMenuVisibility();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar was shown by requestPublicNumber before the token round trip;
                // this is where it is hidden.
                progressBar.setVisibility(View.GONE);
                // 页面加载完成后才可显示菜单
                pageLoaded = true;
                updateMenuVisibility();
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                progressBar.setProgress(i);
                super.onProgressChanged(webView, i);
            }
        });

        this.webViewHelper.setupWebView();
        // Exposes the interface to page scripts as window.DoudouApi; only its @JavascriptInterface
        // methods can be called from JavaScript.
        this.webView.addJavascriptInterface(new DoudouApiJSInterface(), "DoudouApi");

        // 公众号的本地容器
        this.fragmentContainer = (FrameLayout) findViewById(R.id.fragment_content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }


    /**
     * 水印显示更新
     */
    private void updateWatermark(boolean visibility) {
        // The watermark shows only when the caller asks for it and the viewer was opened through
        // startFromMessage.
        if (visibility && isFromMessage) {
            watermarkLayout.setVisibility(View.VISIBLE);
            SlantedTextView slantedTextView1 = (SlantedTextView) findViewById(R.id.slanted_text_view_1);
            SlantedTextView slantedTextView2 = (SlantedTextView) findViewById(R.id.slanted_text_view_2);
            SlantedTextView slantedTextView3 = (SlantedTextView) findViewById(R.id.slanted_text_view_3);
            SlantedTextView slantedTextView4 = (SlantedTextView) findViewById(R.id.slanted_text_view_4);
            SlantedTextView slantedTextView5 = (SlantedTextView) findViewById(R.id.slanted_text_view_5);
            SlantedTextView slantedTextView6 = (SlantedTextView) findViewById(R.id.slanted_text_view_6);
            SlantedTextView slantedTextView7 = (SlantedTextView) findViewById(R.id.slanted_text_view_7);
            SlantedTextView slantedTextView8 = (SlantedTextView) findViewById(R.id.slanted_text_view_8);
            SlantedTextView slantedTextView9 = (SlantedTextView) findViewById(R.id.slanted_text_view_9);
            SlantedTextView slantedTextView_center = (SlantedTextView) findViewById(R.id.slanted_text_view_center);

            String adminName = AppManager.getInstance().getAccount();
            // Each of the nine tiles gets the account from AppManager and the current date on two
            // lines, rebuilt on each call, so the date is the one from when the menu was last
            // hidden.
            String timeStart = adminName + "\n" + DateUtil.formatMillisAsDate(System.currentTimeMillis());

            slantedTextView1.setText(timeStart);
            slantedTextView2.setText(timeStart);
            slantedTextView3.setText(timeStart);
            slantedTextView4.setText(timeStart);
            slantedTextView5.setText(timeStart);
            slantedTextView6.setText(timeStart);
            slantedTextView7.setText(timeStart);
            slantedTextView8.setText(timeStart);
            slantedTextView9.setText(timeStart);
            slantedTextView_center.setText(getString(R.string.water_mark_str));
            slantedTextView_center.setTextStyle(Typeface.BOLD);
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 计算菜单的显示或隐藏
     */
    private void updateMenuVisibility() {
        // The watermark is the inverse of the menu. For example, if a page has finished loading
        // but its script never called showMenu(true), the button stays hidden and
        // updateWatermark(true) runs.
        if (pageLoaded && menuEnabled) {
            // 显示
            toolbar.getRightImageView().setVisibility(View.VISIBLE);
            updateWatermark(false);
        } else {
            // 隐藏
            toolbar.getRightImageView().setVisibility(View.GONE);
            updateWatermark(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientation branches apply the same sizing, computed from the screen size after
        // rotation. They then dismiss the popup, so the next tap reopens it with the new values.
        super.onConfigurationChanged(newConfig);
        // 切换屏幕方向时重新计算弹窗位置并关闭弹窗
        int diff_height = 0;
        // 切换成横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (popupMenu == null) {
                return;
            }
            float popupMenuWidth = getResources().getDimension(R.dimen.menu_width);
            float popupMenuHorizontalOffset = getResources().getDimension(R.dimen.menu_horizontaloffset);
            float popupMenuVerticalOffset = getResources().getDimension(R.dimen.menu_verticaloffset);
            diff_height += DisplayUtil.getViewHeight(this.toolbar.getConnectionContainer());
            // Places the popup relative to its anchor. For example, a 1920-wide screen with a 400
            // menu width and a 20 offset gives 1920 - 400 - 20 = 1500.
            int horizontalOffset = (int) (DisplayUtil.getScreenWidth(this) - popupMenuWidth - popupMenuHorizontalOffset);
            popupMenu.setWidth((int) popupMenuWidth);
            popupMenu.setHorizontalOffset(horizontalOffset);
            popupMenu.setVerticalOffset(0);
            // 横屏最大高度
            int height = (int) ((DisplayUtil.getScreenHeight(this) - diff_height) * 0.75);
            // Height is 75% of the screen height minus the toolbar container. For example, (1080 -
            // 120) * 0.75 = 720. After the first rotation this fixed height replaces the
            // WRAP_CONTENT set in showMoreMenu.
            popupMenu.setHeight(height);
            // showMoreMenu does not recompute sizes for an existing popup, so the values set here
            // stay in effect from the next show() onward.
            popupMenu.dismiss();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换成竖屏
            if (popupMenu == null) {
                return;
            }
            // Same calculation as the landscape branch, using the portrait screen dimensions.
            float popupMenuWidth = getResources().getDimension(R.dimen.menu_width);
            float popupMenuHorizontalOffset = getResources().getDimension(R.dimen.menu_horizontaloffset);
            float popupMenuVerticalOffset = getResources().getDimension(R.dimen.menu_verticaloffset);
            diff_height += DisplayUtil.getViewHeight(this.toolbar.getConnectionContainer());
            int horizontalOffset = (int) (DisplayUtil.getScreenWidth(this) - popupMenuWidth - popupMenuHorizontalOffset);
            popupMenu.setWidth((int) popupMenuWidth);
            popupMenu.setHorizontalOffset(horizontalOffset);
            popupMenu.setVerticalOffset(0);
            // 竖屏最大高度
            int height = (int) ((DisplayUtil.getScreenHeight(this) - diff_height) * 0.75);
            popupMenu.setHeight(height);
            popupMenu.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewHelper != null) {
            webViewHelper.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewHelper != null) {
            webViewHelper.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webViewHelper != null) {
            webViewHelper.onDestroy();
            // Nulled so that the null checks in onPause, onResume and onActivityResult skip the
            // destroyed helper.
            webViewHelper = null;
        }
    }

    private void readIntentData() {
        final Intent intent = getIntent();
        // Yields null when the extra is missing; onCreate then skips loading.
        this.shareBean = (PublicNumberShareBean) intent.getSerializableExtra(EXTRA_PublicNumberMsg);
    }

    private void requestPublicNumber(String url) {
        // The progress bar shows at once, before the token round trip. Menu item 107 also comes
        // here, so Refresh fetches a fresh token and reloads the original URL, not the page
        // currently shown.
        this.progressBar.setVisibility(View.VISIBLE);

        // 先获取SSO Token
        PublicNumberActions.getSsoToken(url);
    }


    final class DoudouApiJSInterface {

        @JavascriptInterface
        public String getToken() {
            // The host is read once into a local, so the null check and the comparison see the
            // same value. For example, if the token was issued for host A and the page then moves
            // to host B, onPageStarted sets currentPageHost to B and this returns null.
            final String tokenHost = ssoTokenHost;
            if (tokenHost == null || !tokenHost.equalsIgnoreCase(currentPageHost)) {
                return null;
            }
            return ACT_PublicNumberMsgViewer.this.ssoToken;
        }

        @JavascriptInterface
        public void showMenu(final boolean show) {
            // JS 接口在非 UI 线程回调，界面更新切回主线程
            runOnUiThread(() -> {
                // A page can also pass false to hide the menu again; once a page has loaded, this
                // flag alone controls the button.
                menuEnabled = show;
                updateMenuVisibility();
            });
        }

        @JavascriptInterface
        public void showInfo() {
            // Opens the info page of the public number from the launch bean, not one chosen by the
            // page; does nothing without a bean.
            openPublicNumberInfo();
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Matches by identity against the toolbar image that initToolbar registered with
        // bindClicks.
        if (view == this.toolbar.getRightImageView()) {
            showMoreMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewHelper != null) {
            webViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 订阅事件，获取SSO Token
    @Subscriber(tag = "EVENT_RESPONSE")
    public void onGetSsoToken(ResponseEvent e) {
        // Every EVENT_RESPONSE event reaches this subscriber; only ACTION_GET_SSO_TOKEN is
        // handled. The page loaded is the Url parameter from the response, not the URL that was
        // requested.
        switch (e.getEventName()) {
            case "ACTION_GET_SSO_TOKEN":
                String returnUrl;
                returnUrl = (String) e.getParam("Url");
                Uri uri = Uri.parse(returnUrl);
                // On failure the token is cleared, and the returned URL still loads.
                if (e.isSuccess()) {
                    // 获取Token，替换Url
                    this.ssoToken = (String) e.getParam("Token");
                    // The host is taken from the returned URL, so getToken compares against the
                    // page that is actually loaded.
                    this.ssoTokenHost = uri.getHost();
                } else {
                    this.ssoToken = null;
                    this.ssoTokenHost = null;
                }
                // Adds ddtoken after any query already present. For example, a returned URL ending
                // in ?id=7 loads as ?id=7&ddtoken=<token>.
                uri = uri.buildUpon().appendQueryParameter("ddtoken", this.ssoToken).build();
                webView.loadUrl(uri.toString());
                break;
            default:
                break;

        }
    }


    private void showMoreMenu() {
        // Built once and reused. The sizing below applies only to this first build; after that
        // only onConfigurationChanged adjusts it.
        if (popupMenu == null) {
            popupMenu = new ListPopupWindow(this);
            menuItems = new ArrayList<>();
            // The numeric ids link each item to a case in the switch below: 100 forward, 102 to
            // 105 share targets, 107 refresh, 109 copy link, 110 info, 111 browser.
            menuItems.add(new CommonMenuItemBean(100, getString(R.string.common_forward), R.drawable.icon_forward, true));
            menuItems.add(new CommonMenuItemBean(102, getString(R.string.share_wechat), R.drawable.icon_share_wechat, true));
            menuItems.add(new CommonMenuItemBean(103, getString(R.string.share_wechatmoments), R.drawable.icon_share_wechatmoments, true));
            menuItems.add(new CommonMenuItemBean(104, getString(R.string.share_qq), R.drawable.icon_share_qq, true));
            menuItems.add(new CommonMenuItemBean(105, getString(R.string.share_qzone), R.drawable.icon_share_qzone, true));
            menuItems.add(new CommonMenuItemBean(107, getString(R.string.pn_refresh), R.drawable.icon_refresh, true));
            menuItems.add(new CommonMenuItemBean(109, getString(R.string.pn_copy_link), R.drawable.icon_copy, true));
            menuItems.add(new CommonMenuItemBean(110, getString(R.string.pn_view), R.drawable.icon_public_number, true));
            menuItems.add(new CommonMenuItemBean(111, getString(R.string.common_browse), R.drawable.icon_browse, true));
            moreMenuAdapter = new ADA_PNMoreListMenu(this, menuItems);
            popupMenu.setAdapter(moreMenuAdapter);
            // Anchored to the toolbar's connection container, so the list drops down from the
            // toolbar.
            popupMenu.setAnchorView(this.toolbar.getConnectionContainer());
            float popupMenuWidth = getResources().getDimension(R.dimen.menu_width);
            float popupMenuHorizontalOffset = getResources().getDimension(R.dimen.menu_horizontaloffset);
            float popupMenuVerticalOffset = getResources().getDimension(R.dimen.menu_verticaloffset);
            DisplayUtil.getViewHeight(this.toolbar.getConnectionContainer());
            int horizontalOffset = (int) (DisplayUtil.getScreenWidth(this) - popupMenuWidth - popupMenuHorizontalOffset);
            popupMenu.setWidth((int) popupMenuWidth);
            popupMenu.setHorizontalOffset(horizontalOffset);
            popupMenu.setVerticalOffset(0);
            popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Modal, so the popup takes focus while it is open.
            popupMenu.setModal(true);
            popupMenu.setAnimationStyle(R.style.popmenu_animation);
            popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (popupMenu != null) {
                        // Dismissed before acting, so the popup is already closed when an action
                        // starts another activity.
                        popupMenu.dismiss();
                    }
                    if (moreMenuAdapter != null) {
                        // The item is found by list position through the adapter; nothing happens
                        // if the lookup returns null.
                        CommonMenuItemBean menuItem = moreMenuAdapter.getMenuItem(position);
                        if (menuItem != null) {
                            switch (menuItem.getMenuId()) {
                                case 100: // 转发
                                    // Wraps the share bean as a public-number image-text message
                                    // and opens the member picker to forward it.
                                    Message message = MessageBuilder.buildPnImgTxtMessage(PnImgTxtData.buildFrom(shareBean));
                                    ForwardChooseMemberActivity.startWithMessage(ACT_PublicNumberMsgViewer.this, message);
                                    break;
                                case 101:
                                    break;
                                case 102: // 微信
                                    // Share targets are passed to ShareUtil as channel names;
                                    // results come back through shareListener.
                                    ShareUtil.share(ACT_PublicNumberMsgViewer.this, "Wechat", buildShareEntity(), shareListener);
                                    break;
                                case 103: // 微信朋友圈
                                    ShareUtil.share(ACT_PublicNumberMsgViewer.this, "WechatMoments", buildShareEntity(), shareListener);
                                    break;
                                case 104: // QQ
                                    ShareUtil.share(ACT_PublicNumberMsgViewer.this, "QQ", buildShareEntity(), shareListener);
                                    break;
                                case 105: // QQ空间
                                    ShareUtil.share(ACT_PublicNumberMsgViewer.this, "QZone", buildShareEntity(), shareListener);
                                    break;
                                case 106: // 微博
                                    ShareUtil.share(ACT_PublicNumberMsgViewer.this, "SinaWeibo", buildShareEntity(), shareListener);
                                    break;
                                case 107: // 刷新
                                    // Refresh goes through the full token path again, and only
                                    // when the bean has a non-empty URL.
                                    if (shareBean != null) {
                                        String url = shareBean.getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            requestPublicNumber(url);
                                        }
                                    }
                                    break;
                                case 108:
                                    break;
                                case 109: //复制连接
                                    if (shareBean != null) {
                                        String url = shareBean.getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Copies the launch URL, not the current page's, under
                                            // the clip label CHAT_TEXT_MESSAGE, then confirms with
                                            // a toast.
                                            ClipData mClipData = ClipData.newPlainText("CHAT_TEXT_MESSAGE", url);
                                            cm.setPrimaryClip(mClipData);
                                            ToastUtil.getInstance().showShort(getString(R.string.copy_success));
                                        }
                                    }
                                    break;
                                case 110: // 查看公众号信息
                                    openPublicNumberInfo();
                                    break;
                                case 111: // 用浏览器打开
                                    if (shareBean != null) {
                                        String url = shareBean.getUrl();
                                        if (!TextUtils.isEmpty(url)) {
                                            // Hands the launch URL to OpenFile, which opens it
                                            // outside this viewer.
                                            OpenFile.openFile(ACT_PublicNumberMsgViewer.this, url);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });
        }
        // Shown on every tap. getListView is available only after show(), so the scroll bar is
        // turned off afterwards.
        popupMenu.show();
        // 去掉垂直的滚动条
        popupMenu.getListView().setVerticalScrollBarEnabled(false);
    }

    /**
     * 组装分享的内容
     */
    private ShareEntity buildShareEntity() {
        // Returns null when there is no share bean; each share case passes the result straight to
        // ShareUtil.
        ShareEntity entity = null;
        if (shareBean != null) {
            entity = new ShareEntity(shareBean.getTitle(), shareBean.getContent());
            Uri uri = Uri.parse(shareBean.getUrl());
            entity.setUrl(shareBean.getPicUrl());
            entity.setTitle(shareBean.getTitle());
            entity.setText(shareBean.getContent());
            uri = uri.buildUpon().appendQueryParameter("source", "doudou").build();
            entity.setImageUrl(uri.toString());
        }
        return entity;
    }

    private OnShareListener shareListener = new OnShareListener() {
        @Override
        public void onShareResult(String name, int share_media, String error) {
            // Shows a toast only when ShareConstant marks this result code as worth a message and
            // an error text is present.
            if (ShareConstant.shouldShowMessage(share_media) && !TextUtils.isEmpty(error)) {
                ToastUtil.getInstance().showShort(error);
            }
        }
    };


    private void openPublicNumberInfo() {
        // Shared by menu item 110 and the page script's showInfo call.
        if (shareBean != null) {
            ACT_PublicNumberInfo.startById(this, shareBean.getPublicNumId());
        }
    }
}
