/*
 * Tests the booking form reached from the workbench tab. openBooking signs in and walks to
 * OrderMeetActivity. fill sets the topic and place, accepts the first start and end the pickers
 * offer, and picks members through the last tile of the member list. The tests then submit and
 * check either the server's meeting lists or the toast that refuses the booking.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K2: booking a meeting from the workbench, with its checks. */
@RunWith(RobolectricTestRunner.class)
public class OrderMeetActivityTest {

    @After
    public void close() {
        MeetTestSupport.close();
    }

    /** From home's workbench tab to the booking screen. */
    static OrderMeetActivity openBooking() throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        com.drabera.doudou.bimworks.widget.FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        // Index 2 is the workbench tab. The switcher icon reveals the meeting entry, and each step
        // pauses so the next view exists before it is clicked.
        host.getTabWidget().getChildTabViewAt(2).performClick();
        AppRunner.settle(1000);
        AppRunner.click(home, R.id.iv_switcher);
        AppRunner.settle(1000);
        AppRunner.click(home, R.id.tv_meeting);
        return AppRunner.waitFor(OrderMeetActivity.class, 5000);
    }

    /** Fills the form: topic, place, the first start and end the pickers offer, and the members. */
    static void fill(OrderMeetActivity screen, String topic, Accounts.User... members) {
        AppRunner.type(screen, R.id.et_order_meet_content, topic);
        AppRunner.type(screen, R.id.et_order_meet_place, "Room 12");
        AppRunner.click(screen, R.id.rl_meet_start_time_layout);
        MeetTestSupport.confirmTimePicker();
        AppRunner.click(screen, R.id.rl_meet_end_time_layout);
        MeetTestSupport.confirmTimePicker();
        RecyclerView list = screen.findViewById(R.id.rv_order_meet_recycler_view);
        // The last tile of the member list opens the picker.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_task_member_avater).performClick();
        AppRunner.settle(500);
        // pick is a toggle, so calling it with someone already picked removes them, as the refusal
        // test relies on.
        MeetTestSupport.pick(members);
    }

    @Test
    public void aBookingIsKeptAndItsInviteesAreTold() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        Accounts.User bob = MeetTestSupport.person("Bob");
        OrderMeetActivity screen = openBooking();
        fill(screen, "Design review", ann, bob);
        AppRunner.click(screen, R.id.tv_toolbar_right);
        // The two-second pause lets the booking reach the server before the form's closing and the
        // lists are checked.
        AppRunner.settle(2000);

        assertTrue(screen.isFinishing() || screen.isDestroyed());
        JsonArray mine = MeetTestSupport.post(MeetTestSupport.me(), "backend.example/api/v3/ivrs/list", new JsonObject()).getAsJsonArray("data");
        assertEquals(1, mine.size());
        JsonObject meeting = mine.get(0).getAsJsonObject();
        assertEquals("Design review", meeting.get("topic").getAsString());
        // Three members means the creator plus the two invitees.
        assertEquals(3, meeting.getAsJsonArray("members").size());
        // the invitees have it in their own lists
        assertEquals(1, MeetTestSupport.post(ann, "backend.example/api/v3/ivrs/list", new JsonObject()).getAsJsonArray("data").size());
    }

    @Test
    public void aBookingWithoutTopicOrWithoutInviteesIsRefused() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        OrderMeetActivity screen = openBooking();
        // An empty topic is checked first and gives the content hint, even though Ann is picked.
        fill(screen, "", ann);
        AppRunner.click(screen, R.id.tv_toolbar_right);
        assertEquals(screen.getString(R.string.meet_content_hint), ShadowToast.getTextOfLatestToast());

        AppRunner.type(screen, R.id.et_order_meet_content, "Solo");
        RecyclerView list = screen.findViewById(R.id.rv_order_meet_recycler_view);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_task_member_avater).performClick();
        AppRunner.settle(500);
        // Ann unticked: the booking has no invitees
        MeetTestSupport.pick(ann);
        AppRunner.click(screen, R.id.tv_toolbar_right);
        assertEquals(screen.getString(R.string.hint_user_num_meet), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server, so the user's list is still empty.
        assertEquals(0, MeetTestSupport.post(MeetTestSupport.me(), "backend.example/api/v3/ivrs/list", new JsonObject()).getAsJsonArray("data").size());
    }

    /** The picked members take tiles the list had before, the add tile's among them: a tap on a member adds nobody. */
    @Test
    public void tappingAPickedMemberDoesNotOpenThePicker() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        Accounts.User bob = MeetTestSupport.person("Bob");
        OrderMeetActivity screen = openBooking();
        fill(screen, "Design review", ann, bob);
        AppRunner.settle(500);

        RecyclerView list = screen.findViewById(R.id.rv_order_meet_recycler_view);
        // Four tiles after two people are picked. The loop taps every tile but the last and checks
        // that the form is still the current screen after each tap.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            list.getChildAt(i).findViewById(R.id.iv_task_member_avater).performClick();
            AppRunner.settle(500);
            assertTrue("member " + i, AppRunner.current() == screen);
        }
    }
}
