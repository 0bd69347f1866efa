/*
 * Tests the booked-meetings list. Another person books two meetings inviting the signed-in user,
 * the list shows both, and a long press with delete removes one. The server's list for each user
 * then shows the deletion only on the signed-in user's side.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;

import static com.drabera.doudou.bimworks.module.meet.MeetTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** K1: the booked meetings list, and taking one off it. */
@RunWith(RobolectricTestRunner.class)
public class MeetMainActivityTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600 * 1000L;

    @After
    public void close() {
        MeetTestSupport.close();
    }

    @Test
    public void listsTheBookedMeetingsAndDeletesOneOnLongPress() throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        // Five hours ahead keeps both meetings in the future, one hour long and two hours apart.
        long start = System.currentTimeMillis() + 5 * HOUR;
        MeetTestSupport.book(boss, "Planning", start, start + HOUR, MeetTestSupport.me());
        MeetTestSupport.book(boss, "Retro", start + 2 * HOUR, start + 3 * HOUR, MeetTestSupport.me());
        // Gives the booking notices time to reach the app before the list opens.
        AppRunner.settle(3000);

        MeetMainActivity.start(home);
        MeetMainActivity list = AppRunner.waitFor(MeetMainActivity.class, 5000);
        AppRunner.settle(1000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Planning") && shown.contains("Retro"));

        RecyclerView rows = list.findViewById(R.id.rc_meet_main_recycler_view);
        // The first row is the later meeting: deleting it removes it while the earlier one stays.
        rows.getChildAt(0).performLongClick();
        AppRunner.settle(300);
        AppRunner.clickInDialog(R.id.tv_meet_upload_delete);
        AppRunner.settle(1000);
        shown = texts(list);
        assertFalse(shown, shown.contains("Retro"));
        assertTrue(shown, shown.contains("Planning"));
        // off this user's list only
        assertEquals(1, MeetTestSupport.post(MeetTestSupport.me(), "backend.example/api/v3/ivrs/list", new JsonObject()).getAsJsonArray("data").size());
        // The booker's list still holds both meetings.
        assertEquals(2, MeetTestSupport.post(boss, "backend.example/api/v3/ivrs/list", new JsonObject()).getAsJsonArray("data").size());
    }
}
