/*
 * Drives the meeting detail screen under Robolectric against the server AppRunner starts. Each
 * test books a meeting through MeetTestSupport and reaches MeetDetailActivity in one of two ways:
 * from the invitee's notice, or from the creator's agenda on the workbench tab. It then acts on
 * the screen through its dialogs and checks both the text shown and the meeting the server now
 * holds. Setup starts the server, installs the device calendar, grants both calendar permissions
 * and moves the zone before any test signs in. Teardown closes the app first and only then hands
 * the saved zone back.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.immediate.OrderMeetingContactActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetNoticeActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceMemberActivity;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import standin.device.DeviceCalendar;
import standin.server.Accounts;

import static com.drabera.doudou.bimworks.module.meet.MeetTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K3 (and K2's edit and cancel): a booked meeting's detail, the invitee's answer, the creator's changes. */
@RunWith(RobolectricTestRunner.class)
public class MeetDetailActivityTest {

    /**
     * One hour in milliseconds, 3,600,000. The 1000L operand makes the product a long, so sums
     * such as currentTimeMillis plus 4 * HOUR stay in long arithmetic.
     */
    private static final long HOUR = 3600 * 1000L;

    /**
     * The zone returned by zoneAt in setup, kept so that close can pass it back to setZone after
     * each test.
     */
    private TimeZone zone;

    /**
     * The phone has its calendar (the workbench's agenda reads it) and is in a zone where it is now morning,
     * so a meeting booked hours ahead is on today's agenda.
     */
    @Before
    public void morning() throws Exception {
        // The server must be up before any test signs in, books a meeting or reads one back, since
        // each of those goes through it.
        AppRunner.startServer();
        // The calendar is installed before sign-in so that the workbench's agenda, which
        // openFromAgenda clicks through, has a calendar to read.
        DeviceCalendar.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR");
        // Per the setup's comment, this puts the clock in a zone where it is morning. A start four
        // hours from now then falls later on the same day and is listed on today's agenda.
        zone = MeetTestSupport.zoneAt(9);
    }

    @After
    public void close() {
        // The app is closed before the zone is restored, so no screen is still running when the
        // zone changes back.
        MeetTestSupport.close();
        MeetTestSupport.setZone(zone);
    }

    /**
     * Taps the given action button on the newest dialog, then lets the app run for 1.5 seconds so
     * the request the button starts can reach the server before the caller asserts. The newest
     * dialog must be a MaterialDialog, or the cast throws.
     */
    private static void confirm(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        AppRunner.settle(1500);
    }

    /** The invitee opens the booking from its notice. */
    private static MeetDetailActivity openFromNotice() {
        // The notice comes up by itself once a meeting is booked for the user, so this only waits
        // for it, for up to ten seconds.
        OrderMeetNoticeActivity notice = AppRunner.waitFor(OrderMeetNoticeActivity.class, 10000);
        AppRunner.click(notice, R.id.tv_team_toinfo);
        MeetDetailActivity detail = AppRunner.waitFor(MeetDetailActivity.class, 5000);
        // The pause after the detail appears lets it load the meeting before any caller reads its
        // text.
        AppRunner.settle(1500);
        return detail;
    }

    /** The creator opens a booking from today's agenda on the workbench tab. */
    private static MeetDetailActivity openFromAgenda(HomeActivity home, String topic) {
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // Index 2 is taken to be the workbench tab. The pause lets the agenda fill in before the
        // row is searched for by its topic text.
        AppRunner.settle(1500);
        MeetTestSupport.clickText(home.getWindow().getDecorView(), topic);
        MeetDetailActivity detail = AppRunner.waitFor(MeetDetailActivity.class, 5000);
        AppRunner.settle(1500);
        return detail;
    }

    @Test
    public void theInviteeAttends() throws Exception {
        // The boss books and invites the signed-in user, so here the user is the invitee and
        // answers from the notice.
        MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        long start = System.currentTimeMillis() + 4 * HOUR;
        String id = MeetTestSupport.book(boss, "Kick-off", start, start + HOUR, MeetTestSupport.me()).get("id").getAsString();

        MeetDetailActivity detail = openFromNotice();
        // Checks the status text shown before any answer is given.
        assertTrue(texts(detail).contains("待确认"));
        // Tapping the participation text brings up a dialog, and its POSITIVE button gives the
        // answer.
        AppRunner.click(detail, R.id.meet_detail_person_part_text_view);
        confirm(DialogAction.POSITIVE);

        assertTrue(texts(detail), texts(detail).contains("已参加"));
        // Once answered, the normal status layout is GONE rather than merely hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.meet_detail_normal_status_layout).getVisibility());
        JsonObject meeting = MeetTestSupport.meeting(boss, id);
        // Reads the meeting back as its creator and takes entry 1 of members as the user's. Its
        // isReceipt must be "2" once the answer has reached the server.
        assertEquals("2", meeting.getAsJsonArray("members").get(1).getAsJsonObject().get("isReceipt").getAsString());
    }

    @Test
    public void theCreatorEditsAndTellsTheInvitees() throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        Accounts.User ann = MeetTestSupport.person("Ann");
        long start = System.currentTimeMillis() + 4 * HOUR;
        // Here the signed-in user books, with Ann as invitee, so the detail opens from the user's
        // own agenda.
        String id = MeetTestSupport.book(MeetTestSupport.me(), "Draft", start, start + HOUR, ann).get("id").getAsString();

        MeetDetailActivity detail = openFromAgenda(home, "Draft");
        // The toolbar icon opens a dialog whose modify button leads to the booking form, filled
        // with this meeting.
        AppRunner.click(detail, R.id.iv_toolbar_right);
        AppRunner.clickInDialog(R.id.dialog_modify_meet_button_view);
        OrderMeetActivity edit = AppRunner.waitFor(OrderMeetActivity.class, 5000);
        AppRunner.type(edit, R.id.et_order_meet_content, "Final");
        AppRunner.click(edit, R.id.tv_toolbar_right);
        // Saving the edit brings up a dialog, answered here with its NEGATIVE button.
        confirm(DialogAction.NEGATIVE);

        // The new topic is read as Ann, so the check shows that the change reached the invitee's
        // copy, not only the creator's.
        assertEquals("Final", MeetTestSupport.meeting(ann, id).get("topic").getAsString());
        // Fetches Ann's messages from the IM route with no signed-in user. The test only asserts
        // that the reply is not empty.
        String told = MeetTestSupport.post(null, standin.server.ImRoutes.HOST + "/sdk/accounts/" + ann.initializeId + "/messages", null).toString();
        assertTrue(told.length() > 0);
    }

    @Test
    public void theCreatorCancelsWithAReason() throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        Accounts.User ann = MeetTestSupport.person("Ann");
        long start = System.currentTimeMillis() + 4 * HOUR;
        String id = MeetTestSupport.book(MeetTestSupport.me(), "Offsite", start, start + HOUR, ann).get("id").getAsString();

        MeetDetailActivity detail = openFromAgenda(home, "Offsite");
        AppRunner.click(detail, R.id.iv_toolbar_right);
        AppRunner.clickInDialog(R.id.dialog_cancel_meet_button_view);
        MaterialDialog reason = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The cancel dialog takes a reason in its input field, and the reason is typed before
        // POSITIVE is tapped.
        reason.getInputEditText().setText("Budget cut");
        confirm(DialogAction.POSITIVE);

        // A cancelled meeting closes its detail screen.
        assertTrue(detail.isFinishing() || detail.isDestroyed());
        // The meeting, read as Ann, must now have state "3".
        assertEquals("3", MeetTestSupport.meeting(ann, id).get("state").getAsString());
    }

    @Test
    public void theCreatorStartsTheBookedMeetingWithTheInviteesPicked() throws Exception {
        HomeActivity home = MeetTestSupport.signIn();
        Accounts.User ann = MeetTestSupport.person("Ann");
        long start = System.currentTimeMillis() + 4 * HOUR;
        MeetTestSupport.book(MeetTestSupport.me(), "Standup", start, start + HOUR, ann);

        MeetDetailActivity detail = openFromAgenda(home, "Standup");
        AppRunner.click(detail, R.id.tv_start_meet);
        // Starting the meeting first opens a member picker, whose list needs a pause to load
        // before Ann's name can be tapped.
        OrderMeetingContactActivity picker = AppRunner.waitFor(OrderMeetingContactActivity.class, 5000);
        AppRunner.settle(1500);
        MeetTestSupport.clickText(picker.getWindow().getDecorView(), ann.name);
        AppRunner.click(picker, R.id.tv_toolbar_right);

        ConferenceMemberActivity members = AppRunner.waitFor(ConferenceMemberActivity.class, 5000);
        AppRunner.settle(1000);
        assertTrue(texts(members), texts(members).contains(ann.name));
        // Once the conference's member screen is up, the detail screen has closed.
        assertTrue(detail.isFinishing() || detail.isDestroyed());
    }

    @Test
    public void aCancelledMeetingTakesNoAnswer() throws Exception {
        MeetTestSupport.signIn();
        Accounts.User boss = MeetTestSupport.person("Boss");
        long start = System.currentTimeMillis() + 4 * HOUR;
        String id = MeetTestSupport.book(boss, "Gone", start, start + HOUR, MeetTestSupport.me()).get("id").getAsString();
        MeetDetailActivity detail = openFromNotice();
        JsonObject cancel = new JsonObject();
        cancel.addProperty("id", id);
        // The boss cancels directly on the server while the user's detail screen is still open.
        MeetTestSupport.post(boss, "backend.example/api/v3/ivrs/cancel", cancel);
        detail.finish();
        // Closing the old detail and waiting three seconds gives the cancellation time to arrive,
        // so the next openFromNotice picks up the newer notice.
        AppRunner.settle(3000);

        MeetDetailActivity again = openFromNotice();
        String shown = texts(again);
        assertTrue(shown, shown.contains("已取消"));
        // isShown is checked here rather than GONE, so the layout also counts as hidden if a
        // parent of it is hidden.
        assertFalse(again.findViewById(R.id.meet_detail_normal_status_layout).isShown());
    }
}
