/*
 * Tests sign-in by account and by phone. The seeded account reaches home with four tabs and is
 * stored as the current account. A wrong password and a blank one are refused and no user is
 * stored; on the phone tab a short number is refused, and so is an unregistered one. An account
 * added on the server signs in once its password is right. Checks that need no server reply assert
 * the toast without waiting, while server answers get time to settle first.
 */
package com.drabera.doudou.bimworks.module.login;

import android.widget.TabWidget;
import android.widget.TextView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S5: sign-in by account and password, and by phone; wrong or empty input is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void seededAccountReachesHomeWithItsTabs() throws Exception {
        HomeActivity home = AppRunner.signIn();

        TabWidget tabs = home.findViewById(android.R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab view holds its title in a child TextView, read in tab order.
            titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText().toString());
        }
        assertEquals(Arrays.asList("消息", "通讯录", "工作台", "我的"), titles);
        // The app keeps the seeded account as the signed-in one.
        assertEquals(AppRunner.ACCOUNT, AppManager.getInstance().getAccount());
    }

    @Test
    public void wrongOrBlankPasswordIsRefused() throws Exception {
        LoginActivity login = AppRunner.openSignIn();
        AppRunner.type(login, R.id.et_user_name, AppRunner.ACCOUNT);

        AppRunner.type(login, R.id.et_user_password, "wrong-password");
        AppRunner.click(login, R.id.btn_sign_in);
        // A wrong password needs a server round trip, so the toast is read only after 1.5 seconds.
        AppRunner.settle(1500);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // Three spaces count as blank: the refusal toast is read at once, with no wait for the
        // server.
        AppRunner.type(login, R.id.et_user_password, "   ");
        AppRunner.click(login, R.id.btn_sign_in);
        assertEquals(login.getString(R.string.please_input_pwd), ShadowToast.getTextOfLatestToast());

        // settle returns the screen now on top, which must still be sign-in; no user has been
        // stored.
        assertTrue(AppRunner.settle(500) instanceof LoginActivity);
        assertNull(AppManager.getInstance().getUser());
    }

    @Test
    public void phoneTabSignsInRegisteredNumbersOnly() throws Exception {
        LoginActivity login = AppRunner.openSignIn();
        AppRunner.click(login, R.id.layout_login_phone);
        AppRunner.type(login, R.id.et_user_password, AppRunner.PASSWORD);

        // Seven digits fail the local phone format check at once, before any request.
        AppRunner.type(login, R.id.et_user_name, "1380000");
        AppRunner.click(login, R.id.btn_sign_in);
        assertEquals(login.getString(R.string.please_input_correct_phone), ShadowToast.getTextOfLatestToast());

        // A well-formed number that no account uses gets the "register first" answer from the
        // server.
        AppRunner.type(login, R.id.et_user_name, "13911112222");
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.settle(1500);
        assertEquals(login.getString(R.string.account_not_exist_for_register), ShadowToast.getTextOfLatestToast());

        // The seeded account is itself a registered phone number, so it signs in on the phone tab.
        AppRunner.type(login, R.id.et_user_name, AppRunner.ACCOUNT);
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.waitFor(HomeActivity.class, 10000);
    }

    @Test
    public void otherAccountsSignInThroughTheSignInService() throws Exception {
        // The server is started before the account is added, as starting it brings its accounts
        // back to the seeded one.
        AppRunner.startServer();
        Accounts.add("zhangsan", "Zhang San", "13911110000", Accounts.digest("secret1"));

        LoginActivity login = AppRunner.openSignIn();
        AppRunner.type(login, R.id.et_user_name, "zhangsan");
        AppRunner.type(login, R.id.et_user_password, "secret0");
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.settle(1500);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        AppRunner.type(login, R.id.et_user_password, "secret1");
        AppRunner.click(login, R.id.btn_sign_in);
        AppRunner.waitFor(HomeActivity.class, 10000);
        assertEquals("zhangsan", AppManager.getInstance().getAccount());
    }
}
