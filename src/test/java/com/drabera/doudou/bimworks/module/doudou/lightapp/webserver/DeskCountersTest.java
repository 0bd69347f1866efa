/*
 * Seeds the server with two documents to sign, one inspection and two secret-box messages for the
 * domain account, installs the device calendar and grants calendar reading, then signs in. The
 * workbench tab must show "2" right after the document app's name, with the documents' titles and
 * senders. The conversation tab must show the inspection label and the secret-box session with a
 * count of "2". The test runs with a 360 by 800 dp screen.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import standin.device.DeviceCalendar;
import standin.server.LightAppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W4: a domain account's counters: its documents to sign, inspections and secret-box messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DeskCountersTest {

    @After
    public void close() {
        LightAppsRunner.close();
    }

    @Test
    public void documentsInspectionsAndSecretBoxMessagesAreCountedOnTheWorkbenchAndInTheChats() throws Exception {
        // The server, calendar and seeded data are all in place before signInAd, so what sign-in
        // loads already includes them.
        AppRunner.startServer();
        DeviceCalendar.install();
        // Calendar reading is granted before sign-in, so any calendar read during start-up is
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR");
        String ad = LightAppsRunner.AD_ACCOUNT;
        LightAppRoutes.addDocTodo(ad, "doc-1", "Budget request", "Finance");
        LightAppRoutes.addDocTodo(ad, "doc-2", "Travel rules", "HR");
        LightAppRoutes.addInspection(ad, "7", "3", "Safety check");
        LightAppRoutes.addSecretBoxMessage(ad, LightAppsRunner.EXPENSE_APP, "Expenses", "Claim 1 approved");
        LightAppRoutes.addSecretBoxMessage(ad, LightAppsRunner.EXPENSE_APP, "Expenses", "Claim 2 approved");

        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 2);
        AppRunner.settle(3000);
        List<String> texts = AppRunner.visibleTexts(home);
        int docApp = texts.indexOf("公文流转");
        // The count is the visible text right after the document app's name; the two addDocTodo
        // calls give "2".
        assertEquals(texts.toString(), "2", texts.get(docApp + 1));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Budget request", "Finance", "Travel rules")));

        LightAppsRunner.tab(home, 0);
        AppRunner.settle(1000);
        texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("督办", "Safety check", "Expenses", "Claim 2 approved")));
        // The secret-box count sits two texts after the second message's text; the two
        // addSecretBoxMessage calls give "2".
        assertEquals(texts.toString(), "2", texts.get(texts.indexOf("Claim 2 approved") + 2));
    }
}
