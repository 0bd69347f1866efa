package com.drabera.doudou.bimworks;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;
import com.drabera.doudou.bimworks.module.mine.MineSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** S10: sign-out, and the forced one when the server no longer knows the session, go back to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class BimAppTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void signOutFromSettingsGoesBackToSignIn() throws Exception {
        HomeActivity home = AppRunner.signIn();
        ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // Lets the tab switch settle, so the settings row on that tab's page is shown before it is
        // clicked.
        AppRunner.settle(500);
        AppRunner.click(home, R.id.setting_rl);
        MineSettingActivity settings = AppRunner.waitFor(MineSettingActivity.class, 3000);
        // This click opens a confirm dialog, which is then the latest dialog, so its positive
        // button can be pressed directly.
        AppRunner.click(settings, R.id.mine_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        AppRunner.waitFor(LoginActivity.class, 5000);
        // Relaunching must reach sign-in again, so the cleared user holds beyond the screen
        // change.
        assertNull(AppManager.getInstance().getUser());
        AppRunner.launch();
        AppRunner.waitFor(LoginActivity.class, 5000);
    }

    @Test
    public void sessionTheServerNoLongerKnowsSignsOut() throws Exception {
        AppRunner.signIn();
        // Resets the server's accounts while the app still keeps the session it signed in with;
        // the relaunch is then expected to fall back to sign-in.
        Accounts.reset();

        AppRunner.launch();
        AppRunner.waitFor(LoginActivity.class, 5000);
        // The toast is read only after the wait, so it is the one shown while the app was being
        // sent to sign-in.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
