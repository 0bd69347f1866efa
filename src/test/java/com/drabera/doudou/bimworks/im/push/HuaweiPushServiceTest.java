/*
 * Checks that push-token registration depends on the device manufacturer. With one manufacturer
 * set, the token the app saves in its preferences must reach the messaging server. With another
 * set, no token is registered. Each test sets the manufacturer through the Robolectric build
 * shadow, signs in, and waits for the connection before asserting.
 */
package com.drabera.doudou.bimworks.im.push;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.util.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** I13: on a Huawei phone the push token is registered with the messaging server. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushServiceTest {

    @After
    public void close() {
        ImServer.close();
    }

    /**
     * Sign-in alone does not wait for the messaging connection, so this adds that wait.
     */
    private static HomeActivity signInConnected() throws Exception {
        return connected(AppRunner.signIn());
    }

    /**
     * Polls in 200 ms steps for up to 10 s and returns the activity either way; a connection that
     * never comes shows up in the later assertions.
     */
    private static HomeActivity connected(HomeActivity home) {
        long end = System.currentTimeMillis() + 10000;
        while (!Connector.getInstance().isConnected() && System.currentTimeMillis() < end) {
            AppRunner.settle(200);
        }
        return home;
    }

    @Test
    public void theTokenIsRegisteredWithTheMessagingServer() throws Exception {
        // Set before sign-in, ahead of anything the app does on start.
        ShadowBuild.setManufacturer("HUAWEI");
        HomeActivity home = signInConnected();

        long end = System.currentTimeMillis() + 10000;
        // Registration may finish after the connection is made, so this polls for up to 10 s until
        // the server records a token.
        while (ImRoutes.pushTokenOf(ImServer.me().initializeId) == null && System.currentTimeMillis() < end) {
            AppRunner.settle(200);
        }
        String token = PrefUtil.create(home).getString("push_token_huawei");
        // The saved token must be non-empty and equal to the one the server recorded.
        assertFalse(token.isEmpty());
        assertEquals(token, ImRoutes.pushTokenOf(ImServer.me().initializeId));
    }

    @Test
    public void otherPhonesRegisterNoToken() throws Exception {
        ShadowBuild.setManufacturer("Google");
        signInConnected();
        // Checked straight after the connection wait, with no further polling.
        assertNull(ImRoutes.pushTokenOf(ImServer.me().initializeId));
    }
}
