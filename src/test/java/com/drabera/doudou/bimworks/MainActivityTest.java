/*
 * Checks where the launch screen routes a user. After a real sign-in, a relaunch must reach home
 * with the seeded account kept. After logout, a relaunch must reach sign-in. A launch intent
 * carrying a call id must create the call screen and never create home. Each launch closes the
 * screens left by the previous one.
 */
package com.drabera.doudou.bimworks;

import android.content.Intent;

import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;
import com.drabera.doudou.bimworks.module.meet.meetIncome.MeetComeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S1: the launch screen sends a signed-in user home (or to an incoming call), and a signed-out one to sign-in. */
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
        assertEquals(AppRunner.ACCOUNT, AppManager.getInstance().getAccount());

        // Logs out through AppManager rather than the UI, so only the stored state decides where
        // the next launch goes.
        AppManager.getInstance().logout();
        AppRunner.launch();
        AppRunner.waitFor(LoginActivity.class, 5000);
    }

    @Test
    public void incomingCallGoesToTheCallScreen() throws Exception {
        AppRunner.signIn();
        // The extra rides on the launcher's own component; shown() lists every screen created
        // since this launch, so home must not appear even briefly.
        AppRunner.launch(new Intent().putExtra("com.ccp.phone.callId", "call-1"));
        assertTrue(AppRunner.shown().contains(MeetComeActivity.class));
        assertFalse(AppRunner.shown().contains(HomeActivity.class));
    }
}
