package com.drabera.doudou.bimworks.feature;

import com.drabera.doudou.bimworks.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StartupRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S12: the modules the server releases to an account are on for it, the others off. */
@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void releasedModulesAreOnForTheirAccountsOnly() throws Exception {
        // The server must be running before its release list is set; the start inside signIn
        // reuses this same server.
        AppRunner.startServer();
        StartupRoutes.release("workbench", AppRunner.ACCOUNT);
        StartupRoutes.release("sentiment", "13700000000");

        AppRunner.signIn();
        // Runs the app for another second after home is on top before the flags are read.
        AppRunner.settle(1000);

        FeatureManager features = FeatureManager.getInstance();
        assertTrue(features.isWorkbenchEnabled());
        assertFalse(features.isSentimentEnabled());
        assertFalse(features.isAnnualMeetingEnabled());
    }
}
