/*
 * Tests the debug path to the Cordova sign-in. A domain account goes from the Me tab to settings,
 * then to About, where six taps on the icon switch debug mode on; back in settings, the debug row
 * opens the sign-in. A wrong password must leave the user on the sign-in with an error toast. The
 * right one must open the web app in debug mode for that account, whose settings show the account
 * and sign out. The opening helper is package-visible so that other tests in this package reuse
 * it.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.app.Activity;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.MineSettingActivity;
import com.drabera.doudou.bimworks.module.mine.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * L3: in debug mode the settings offer the Cordova sign-in, which checks the password and opens the debug web app;
 * its menu bar's settings show the account and sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaDebugTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    /** Signs in, switches debug mode on from the About screen and opens the settings' Cordova sign-in. */
    static ACT_LoginCordova openDebugSignIn() throws Exception {
        // Tab 3 is Me, which holds the settings entry.
        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 3);
        AppRunner.click(home, R.id.setting_rl);
        MineSettingActivity settings = AppRunner.waitFor(MineSettingActivity.class, 3000);
        // six quick taps on the About screen's icon switch debug mode on
        AppRunner.click(settings, R.id.setting_about_item);
        Activity about = AppRunner.waitFor(AboutActivity.class, 3000);
        // The taps run back to back with no settle between them, so they count as quick taps.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.about_icon_image_view).performClick();
        }
        // Going back returns to the settings screen, where the debug row can now be used.
        about.onBackPressed();
        AppRunner.waitFor(MineSettingActivity.class, 3000);
        // Clicks on the settings instance held from before, so the back press must return to that
        // same activity and not a new one.
        AppRunner.click(settings, R.id.debug_item_layout);
        return AppRunner.waitFor(ACT_LoginCordova.class, 3000);
    }

    @Test
    public void debugSignInChecksThePasswordThenOpensTheDebugWebApp() throws Exception {
        ACT_LoginCordova login = openDebugSignIn();

        AppRunner.type(login, R.id.edit_cordova_name, LightAppsRunner.AD_ACCOUNT);
        AppRunner.type(login, R.id.edit_cordova_p, "wrong-password");
        AppRunner.click(login, R.id.btn_cordova_login);
        AppRunner.settle(1500);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Checks by identity that the sign-in screen is still in front after the failed attempt.
        assertTrue(AppRunner.current() == login);

        // Only the password is retyped; the account name typed earlier stays in its field.
        AppRunner.type(login, R.id.edit_cordova_p, LightAppsRunner.AD_PASSWORD);
        AppRunner.click(login, R.id.btn_cordova_login);
        ACT_WebApp debug = AppRunner.waitFor(ACT_WebApp.class, 5000);
        // The debug web app gets the debug flag and the signed-in account through its intent
        // extras.
        assertTrue(debug.getIntent().getBooleanExtra("isDebug", false));
        assertEquals(LightAppsRunner.AD_ACCOUNT, debug.getIntent().getStringExtra("USER"));

        AppRunner.click(debug, R.id.img_setting);
        ACT_SettingCordova setting = AppRunner.waitFor(ACT_SettingCordova.class, 3000);
        assertTrue(AppRunner.visibleTexts(setting).contains(LightAppsRunner.AD_ACCOUNT));
        AppRunner.clickText(setting, setting.getString(R.string.menu_logout));
        AppRunner.waitFor(ACT_LoginCordova.class, 3000);
        // Signing out brings back the sign-in screen and must also finish the debug web app.
        assertTrue(debug.isFinishing());
    }
}
