/*
 * Checks the messaging Connector after the app's sign-in. One test waits until it reports
 * connected. The other signs the same account in from another device and expects the login screen
 * within ten seconds.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertTrue;

/** I1: the messaging service signs in after the app's sign-in, and signs the app out when the account signs in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    @After
    public void close() {
        ImServer.close();
    }

    /**
     * Polls for up to ten seconds of wall time in 200 ms app steps and returns either way, so
     * callers must assert or proceed themselves.
     */
    private static void waitForConnection() {
        long end = System.currentTimeMillis() + 10000;
        while (!Connector.getInstance().isConnected() && System.currentTimeMillis() < end) {
            AppRunner.settle(200);
        }
    }

    @Test
    public void signInConnectsToTheMessagingService() throws Exception {
        AppRunner.signIn();
        waitForConnection();
        assertTrue(Connector.getInstance().isConnected());
    }

    @Test
    public void signingInElsewhereSignsTheAppOut() throws Exception {
        AppRunner.signIn();
        waitForConnection();

        // The app's own connection is awaited first, so this second sign-in follows it.
        ImServer.signInElsewhere(ImServer.me().initializeId);

        AppRunner.waitFor(LoginActivity.class, 10000);
    }
}
