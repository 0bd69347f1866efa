package com.drabera.datacollection.sdk;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S13: the sign-in and the user's actions are recorded for analytics, with the user's account. */
@RunWith(RobolectricTestRunner.class)
public class CountlyTest {

    @After
    public void close() {
        AppRunner.close();
    }

    @Test
    public void signInAndWorkbenchTabAreRecordedWithTheAccount() throws Exception {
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
        assertTrue(Arrays.stream(store.connections()).anyMatch(c -> c.startsWith("login=1") && c.contains(AppRunner.ACCOUNT)));
    }
}
