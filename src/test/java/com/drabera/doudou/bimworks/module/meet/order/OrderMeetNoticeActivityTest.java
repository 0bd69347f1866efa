/*
 * Checks that the three notices of a booked meeting reach the invitee: booked, cancelled and about
 * to start. It also checks that a meeting already over shows none. The boss books for the
 * signed-in user through MeetTestSupport and edits or cancels the meeting straight on the server.
 * The test waits up to ten seconds for OrderMeetNoticeActivity and reads its text. Each notice is
 * finished or closed before the next change, so the next wait sees a new one.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;

import static com.drabera.doudou.bimworks.module.meet.MeetTestSupport.texts;
import static org.junit.Assert.assertTrue;

/** K6: the notices of a booked meeting reach its invitees (booked, cancelled, about to start). */
@RunWith(RobolectricTestRunner.class)
public class OrderMeetNoticeActivityTest {

    /**
     * One hour in milliseconds, 3,600,000, computed as a long.
     */
    private static final long HOUR = 3600 * 1000L;

    @After
    public void close() {
        MeetTestSupport.close();
    }

    @Test
    public void aBookingShowsItsNoticeAndOpensItsDetail() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        // Three hours ahead, so the meeting is upcoming but not yet due for a reminder.
        long start = System.currentTimeMillis() + 3 * HOUR;
        MeetTestSupport.book(boss, "Quarterly review", start, start + HOUR, MeetTestSupport.me());

        OrderMeetNoticeActivity notice = AppRunner.waitFor(OrderMeetNoticeActivity.class, 10000);
        String shown = texts(notice);
        // The place "Room 301" is not set in this test. The assertion expects book to have set it.
        assertTrue(shown, shown.contains("会议通知") && shown.contains("Quarterly review") && shown.contains("Room 301"));

        AppRunner.click(notice, R.id.tv_team_toinfo);
        MeetDetailActivity detail = AppRunner.waitFor(MeetDetailActivity.class, 5000);
        AppRunner.settle(1000);
        assertTrue(texts(detail).contains("Quarterly review"));
    }

    @Test
    public void aCancellationShowsItsCause() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        long start = System.currentTimeMillis() + 3 * HOUR;
        JsonObject booked = MeetTestSupport.book(boss, "Budget", start, start + HOUR, MeetTestSupport.me());
        // The booking's notice is closed first, so the later wait catches the cancellation's
        // notice and not this one.
        AppRunner.waitFor(OrderMeetNoticeActivity.class, 10000).finish();
        AppRunner.settle(300);

        JsonObject cancel = new JsonObject();
        cancel.addProperty("id", booked.get("id").getAsString());
        // The text sent as content is the cause the cancellation notice must show.
        cancel.addProperty("content", "Moved to next week");
        MeetTestSupport.post(boss, "backend.example/api/v3/ivrs/cancel", cancel);

        OrderMeetNoticeActivity notice = AppRunner.waitFor(OrderMeetNoticeActivity.class, 10000);
        String shown = texts(notice);
        assertTrue(shown, shown.contains("会议取消") && shown.contains("Moved to next week"));
    }

    @Test
    public void aMeetingAboutToStartIsRemindedOnTheScreenOnTop() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        long start = System.currentTimeMillis() + 3 * HOUR;
        JsonObject booked = MeetTestSupport.book(boss, "Stand-up", start, start + HOUR, MeetTestSupport.me());
        AppRunner.click(AppRunner.waitFor(OrderMeetNoticeActivity.class, 10000), R.id.tv_close);
        AppRunner.settle(2000);

        // moved to start in ten minutes, without a change notice: the reminder comes
        JsonObject move = new JsonObject();
        move.addProperty("id", booked.get("id").getAsString());
        move.addProperty("cname", "Stand-up");
        // HOUR / 6 is 600,000 ms, ten minutes, and HOUR / 4 is fifteen minutes. The meeting now
        // runs from ten to fifteen minutes from now.
        move.addProperty("stime", System.currentTimeMillis() + HOUR / 6);
        move.addProperty("etime", System.currentTimeMillis() + HOUR / 4);
        MeetTestSupport.post(boss, "backend.example/api/v3/ivrs/update", move);

        String shown = texts(AppRunner.waitFor(OrderMeetNoticeActivity.class, 10000));
        assertTrue(shown, shown.contains("会议提醒") && shown.contains("Stand-up"));
    }

    @Test
    public void aPastMeetingShowsNoNotice() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        // Starts two hours ago and ends one hour ago. After a six-second wait, no notice screen
        // may be on top.
        long start = System.currentTimeMillis() - 2 * HOUR;
        MeetTestSupport.book(boss, "Yesterday", start, start + HOUR, MeetTestSupport.me());

        AppRunner.settle(6000);
        assertTrue(!(AppRunner.current() instanceof OrderMeetNoticeActivity));
    }
}
