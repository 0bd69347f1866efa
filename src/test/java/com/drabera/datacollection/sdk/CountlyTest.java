package com.drabera.datacollection.sdk;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import standin.server.StartupRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * S13: the user's actions are recorded for analytics with the user's account, and the sign-in is reported
 * to the collector with the user's details and the device's id.
 */
@RunWith(RobolectricTestRunner.class)
public class CountlyTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void signInAndWorkbenchTabAreRecordedWithTheAccount() throws Exception {
        StartupRoutes.reports.clear();
        HomeActivity home = AppRunner.signIn();
        ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        AppRunner.settle(500);

        // the store the analytics client keeps (made from the app it first saw)
        Field field = Countly.class.getDeclaredField("store");
        field.setAccessible(true);
        CountlyStore store = (CountlyStore) field.get(Countly.sharedInstance());
        Event tab = null;
        for (Event event : store.eventsList()) {
            if ("click_worktable".equals(event.key)) {
                tab = event;
            }
        }
        assertEquals(AppRunner.ACCOUNT, tab.segmentation.get("account"));

        Map<String, String> login = null;
        for (Map<String, String> report : new ArrayList<>(StartupRoutes.reports)) {
            if ("1".equals(report.get("login"))) {
                login = report;
            }
        }
        assertEquals("i/login", login.get("path"));
        assertTrue(login.get("user_details"), login.get("user_details").contains("\"username\":\"" + AppRunner.ACCOUNT + "\""));
        assertFalse(login.get("device_id").isEmpty());
    }
}
