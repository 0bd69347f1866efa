package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.tencent.smtt.sdk.WebView;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L5: a light app opens a web page in the in-app browser (an address without its scheme gets http), and hears when it closes. */
@RunWith(RobolectricTestRunner.class)
public class OpenWebUrlTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void lightAppOpensAPageInTheInAppBrowser() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        WebAppUtil.openLightApp(home, LightAppsRunner.EXPENSE_APP, "", "", null);
        AppRunner.settle(1500);
        // The expense app may first ask to take its package; confirming lets ACT_WebApp open.
        LightAppsRunner.confirmIfAsked();
        ACT_WebApp app = AppRunner.waitFor(ACT_WebApp.class, 5000);
        CordovaWebView page = LightAppsRunner.page(app);

        LightAppsRunner.Answer answer = LightAppsRunner.call(page, "HnaInnerBrowserPlugin", "open",
            "[\"right\",\"news.example/notice.html\",\"\",\"\"]");
        ACT_OpenWebUrl browser = AppRunner.waitFor(ACT_OpenWebUrl.class, 3000);
        assertTrue(AppRunner.visibleTexts(browser).contains("费用报销"));
        assertEquals("http://news.example/notice.html", ((WebView) browser.findViewById(R.id.web)).getUrl());

        // The status is read only after the browser closes and ACT_WebApp is back, since the page
        // is meant to hear of the close.
        AppRunner.click(browser, R.id.tv_toolbar_right);
        AppRunner.waitFor(ACT_WebApp.class, 3000);
        assertEquals(PluginResult.Status.OK.ordinal(), answer.result.getStatus());
    }
}
