package com.drabera.doudou.bimworks.module.doudou;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

import standin.server.Accounts;
import standin.server.LightAppRoutes;

/**
 * Test support for the light-app part: signs in a domain ("AD") account, for which the app lists and
 * counts light apps, opens a home tab, and calls a Cordova plugin the way a page's cordova.exec does.
 */
public final class LightAppsRunner {

    public static final String AD_ACCOUNT = "13900000001";
    public static final String AD_PASSWORD = "lilei1234";
    public static final String AD_NAME = "李雷";
    public static final String EXPENSE_APP = "11110000-0000-4000-8000-000000000001";

    private LightAppsRunner() {
    }

    public static HomeActivity signInAd() throws Exception {
        AppRunner.startServer();
        if (Accounts.find(AD_ACCOUNT) == null) {
            Accounts.add(AD_ACCOUNT, AD_NAME, AD_ACCOUNT, Accounts.digest(AD_PASSWORD)).type = "ad";
        }
        // a domain account is asked for its location on signing in: the user allows it
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        return AppRunner.signIn(AD_ACCOUNT, AD_PASSWORD);
    }

    /** Shows home's tab (0 chats, 1 contacts, 2 workbench, 3 me) and returns its screen. */
    public static Fragment tab(HomeActivity home, int index) {
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(index).performClick();
        AppRunner.settle(800);
        return home.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
    }

    /** Confirms the latest message dialog (its positive button) when one is shown, as a user would. */
    public static void confirmIfAsked() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof com.afollestad.materialdialogs.MaterialDialog && shown.get(i).isShowing()) {
                ((com.afollestad.materialdialogs.MaterialDialog) shown.get(i))
                        .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
                AppRunner.settle(2000);
                return;
            }
        }
    }

    /** The Cordova web view of a light app's screen (its current page). */
    public static CordovaWebView page(CordovaActivity screen) throws Exception {
        java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(screen);
    }

    /** The address the page's web view last loaded. */
    public static String loadedUrl(CordovaActivity screen) throws Exception {
        return org.robolectric.Shadows.shadowOf((WebView) page(screen).getView()).getLastLoadedUrl();
    }

    public static void close() {
        AppRunner.close();
        LightAppRoutes.reset();
    }

    /** What a plugin answered a page's call. */
    public static class Answer extends CallbackContext {
        public PluginResult result;

        public Answer(CordovaWebView webView) {
            super("test", webView);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }

    /** Calls a page's plugin (by its service name in config.xml), lets the app run, and returns its answer. */
    public static Answer call(CordovaWebView webView, String service, String action, String args) throws Exception {
        CordovaPlugin plugin = webView.getPluginManager().getPlugin(service);
        Answer answer = new Answer(webView);
        if (!plugin.execute(action, new JSONArray(args), answer)) {
            throw new AssertionError(service + " has no action " + action);
        }
        AppRunner.settle(1000);
        return answer;
    }
}
