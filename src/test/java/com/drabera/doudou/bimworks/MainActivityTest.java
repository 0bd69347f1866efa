package com.drabera.doudou.bimworks;

import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** S1: the launch screen sends a signed-in user home, and back to sign-in once signed out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void signedInUserStartsAtHomeAndSignedOutAtSignIn() throws Exception {
        AppRunner.signIn();

        AppRunner.launch();
        AppRunner.waitFor(HomeActivity.class, 5000);
        assertEquals(AppRunner.ACCOUNT, AppManager.getInstance().getAccount2());

        AppManager.getInstance().logout();
        AppRunner.launch();
        AppRunner.waitFor(LoginActivity.class, 5000);
    }
}
