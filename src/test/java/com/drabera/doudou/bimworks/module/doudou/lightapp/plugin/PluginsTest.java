/*
 * Opens the expense light app as the domain account and drives its Cordova plugins through
 * LightAppsRunner.call, checking each Answer's status and message. openExpenseApp is the shared
 * start for all three tests. The second test instead calls a plugin's execute on a separate
 * thread, as a page's bridge would, and checks the toast it raises. The third asks DoudouPlugin to
 * load another app: it is refused with a toast until LightAppRoutes marks that app bought for the
 * account, then it opens in a new ACT_WebApp.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.LightAppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** L2: the plugins answer a light app's page; opening another market app from a page needs it bought. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    private ACT_WebApp openExpenseApp() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        WebAppUtil.openLightApp(home, LightAppsRunner.EXPENSE_APP, "", "", null);
        AppRunner.settle(1500);
        // when its package is not yet on the device, the app asks to take it first
        LightAppsRunner.confirmIfAsked();
        return AppRunner.waitFor(ACT_WebApp.class, 5000);
    }

    @Test
    public void pluginsAnswerThePage() throws Exception {
        CordovaWebView page = LightAppsRunner.page(openExpenseApp());

        // A value stored under "step" with setRuntimeVariable must come back as the same string
        // from getRuntimeVariable on the same page.
        LightAppsRunner.call(page, "ExtendApp", "setRuntimeVariable", "[\"step\",\"2\"]");
        assertEquals("2", LightAppsRunner.call(page, "ExtendApp", "getRuntimeVariable", "[\"step\"]").result.getStrMessage());

        // getLoginInfo's message is a JSON object; its account and name must match the signed-in
        // domain account.
        JSONObject user = new JSONObject(LightAppsRunner.call(page, "PagePlugin", "getLoginInfo", "[]").result.getMessage());
        assertEquals(LightAppsRunner.AD_ACCOUNT, user.getString("account"));
        assertEquals(LightAppsRunner.AD_NAME, user.getString("name"));

        JSONObject info = new JSONObject(LightAppsRunner.call(page, "DoudouPlugin", "getLightAppInfo", "[]").result.getMessage());
        // Only containment of the app id is checked, so the info's field layout is not fixed by
        // this test.
        assertTrue(info.toString().contains(LightAppsRunner.EXPENSE_APP));

        // invoke takes a route name, a parameter string and a boolean; the getKindList route must
        // answer OK with text containing the life kind.
        LightAppsRunner.Answer kinds = LightAppsRunner.call(page, "EKNetworkPlugin", "invoke", "[\"getKindList\",\"<Params></Params>\",false]");
        assertEquals(PluginResult.Status.OK.ordinal(), kinds.result.getStatus());
        assertTrue(kinds.result.getStrMessage().contains("生活"));

        // An unknown route must answer with ERROR status.
        LightAppsRunner.Answer unknown = LightAppsRunner.call(page, "EKNetworkPlugin", "invoke", "[\"NoSuchRoute\",\"<Params></Params>\",false]");
        assertEquals(PluginResult.Status.ERROR.ordinal(), unknown.result.getStatus());
    }

    @Test
    public void aHintFromThePageShowsAsAToast() throws Exception {
        CordovaWebView page = LightAppsRunner.page(openExpenseApp());
        // a page's cordova.exec reaches the plugin on the web view's bridge thread, not on the UI thread
        final CordovaPlugin plugin = page.getPluginManager().getPlugin("ExtendApp");
        final LightAppsRunner.Answer answer = new LightAppsRunner.Answer(page);
        // A one-slot array carries any throwable out of the lambda, which cannot assign a local
        // variable.
        final Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                plugin.execute("hint", new JSONArray("[\"已提交\",\"center\"]"), answer);
            } catch (Throwable t) {
                failed[0] = t;
            }
        });
        bridge.start();
        // join waits until execute has returned, then the settle lets work posted to the main
        // looper run before the toast is read.
        bridge.join();
        AppRunner.settle(1000);

        // failed[0] stays null only if execute returned without throwing on the separate thread.
        assertNull(failed[0]);
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAppOpensFromThePageOnlyWhenBought() throws Exception {
        ACT_WebApp expense = openExpenseApp();
        CordovaWebView page = LightAppsRunner.page(expense);
        // The other app is named by appId, with empty page, param and slideType.
        String survey = "{\"appId\":\"11110000-0000-4000-8000-000000000002\",\"page\":\"\",\"param\":\"\",\"slideType\":\"\"}";

        LightAppsRunner.call(page, "DoudouPlugin", "loadLightAppPage", "[" + survey + "]");
        AppRunner.settle(1500);
        // Before the purchase the call is refused with a toast and the expense app stays the
        // current screen.
        assertEquals("您没有使用该应用的权限", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.current() == expense);

        // setBought records the purchase for the domain account on the server, so the same call
        // now succeeds.
        LightAppRoutes.setBought(LightAppsRunner.AD_ACCOUNT, "11110000-0000-4000-8000-000000000002");
        LightAppsRunner.call(page, "DoudouPlugin", "loadLightAppPage", "[" + survey + "]");
        AppRunner.settle(1500);
        // The newly opened app may also ask to take its package first.
        LightAppsRunner.confirmIfAsked();
        ACT_WebApp opened = AppRunner.waitFor(ACT_WebApp.class, 5000);
        assertEquals("11110000-0000-4000-8000-000000000002", opened.loadHistory());
    }
}
