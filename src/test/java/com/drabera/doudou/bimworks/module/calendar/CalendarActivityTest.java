/*
 * Checks the calendar screen reached from home's workbench tab. It covers a day's list of
 * meetings, reminders and device events; creating, validating and deleting reminders; who may
 * delete a shared reminder; sharing a reminder with team members found by search; and a device
 * event's detail. Before each test the server runs, a device calendar provider is installed and
 * calendar permissions are granted. Helpers add device events through the calendar provider and
 * add shared reminders through the server. Rows are found through the recycler view's attached
 * children, and the time picker is driven through its NumberPicker wheels. All items are placed a
 * minute or a few minutes after today's midnight, so they all fall on today's list.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.TeamMemberActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.teammembersearch.TeamMemberSearchActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.device.DeviceCalendar;
import standin.server.Accounts;
import standin.server.Groups;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 the day's items, D2 reminders (matters), D4 a device event's detail; the calendar from the workbench tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CalendarActivityTest {

    /**
     * Local midnight today in milliseconds. Adding 60_000 gives 00:01, 120_000 gives 00:02, and so
     * on.
     */
    private final long today = LocalDate.now().toDateTimeAtStartOfDay().getMillis();

    @Before
    public void deviceCalendar() throws Exception {
        AppRunner.startServer();
        DeviceCalendar.install();
        // Without these grants the app could not read or write the device calendar that
        // deviceEvent fills.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR");
    }

    @After
    public void close() {
        // Resets the meeting helpers and the work routes, so reminders and meetings made by one
        // test are not seen by the next.
        MeetTestSupport.close();
        WorkRoutes.reset();
    }

    /** From home's workbench tab, its "more" of today's agenda. */
    static CalendarActivity openCalendar() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        // Child 2 of the tab widget is taken as the workbench tab.
        host.getTabWidget().getChildTabViewAt(2).performClick();
        AppRunner.settle(1000);
        AppRunner.click(home, R.id.tv_calendar_more);
        CalendarActivity screen = AppRunner.waitFor(CalendarActivity.class, 3000);
        // Lets the calendar load its items before callers read the list.
        AppRunner.settle(1000);
        return screen;
    }

    /**
     * Inserts an event into calendar 1 in the default time zone and reads the new event id from
     * the last path segment of the returned URI. It then inserts a reminder row linking that id to
     * the given minutes. For example, 90 later shows in the detail as one hour thirty minutes.
     */
    public static long deviceEvent(String title, long start, long end, int reminderMinutes) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
        long id = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
            .insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment());
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, id);
        reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return id;
    }

    /** A reminder that a person made and shared with these people, through the server. */
    static void sharedMatter(Accounts.User by, String content, long tipAt, Accounts.User... with) throws Exception {
        // Builds the JSON body with content, tipAt and accounts. When no users are passed,
        // accounts is an empty array; that is how the tests make reminders the signed-in user
        // creates for themself.
        JsonObject body = new JsonObject();
        body.addProperty("content", content);
        body.addProperty("tipAt", tipAt);
        JsonArray accounts = new JsonArray();
        for (Accounts.User user : with) {
            accounts.add(user.account);
        }
        body.add("accounts", accounts);
        // Posted as the creator, so the server records them as the reminder's owner.
        MeetTestSupport.post(by, "app.example/api/v3/common/matters", body);
    }

    @Test
    public void theDayListsMeetingsRemindersAndDeviceEvents() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        // Adds a device event at 00:01-00:02 with a 15-minute reminder, followed by a meeting at
        // 00:03 and a reminder at 00:05. This gives one item of each kind on the same day.
        deviceEvent("Dentist", today + 60_000, today + 120_000, 15);
        MeetTestSupport.book(ann, "Design review", today + 180_000, today + 240_000, MeetTestSupport.me());
        sharedMatter(ann, "Send the report", today + 300_000, MeetTestSupport.me());

        List<String> texts = AppRunner.visibleTexts(openCalendar());

        assertTrue(texts.toString(), texts.contains("Dentist"));
        assertTrue(texts.toString(), texts.contains("Design review"));
        assertTrue(texts.toString(), texts.contains("Send the report"));
        // A reminder shared by someone else also shows a label naming its creator.
        assertTrue(texts.toString(), texts.contains("来自Ann的提醒"));
    }

    @Test
    public void aReminderNeedsAFutureTimeIsListedOnItsDayAndDeleted() throws Exception {
        CalendarActivity calendar = openCalendar();
        AppRunner.click(calendar, R.id.iv_add);
        AppRunner.click(calendar, R.id.rl_voice_meet);
        MatterActivity screen = AppRunner.waitFor(MatterActivity.class, 3000);

        AppRunner.click(screen, R.id.tv_toolbar_right);
        // With nothing typed, saving fails first on the empty content.
        assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());
        AppRunner.type(screen, R.id.et_matter_content, "Call the bank");
        // the time it starts with (this minute) is already past
        AppRunner.click(screen, R.id.tv_toolbar_right);
        assertEquals("提醒时间不能早于现在", ShadowToast.getTextOfLatestToast());

        AppRunner.click(screen, R.id.ll_matter_time_layout);
        // 23:59 is chosen so the time is later than now on almost every run.
        pickTime(23, 59);
        AppRunner.click(screen, R.id.tv_toolbar_right);
        AppRunner.waitFor(CalendarActivity.class, 3000);
        AppRunner.settle(1000);
        List<String> texts = AppRunner.visibleTexts(calendar);
        assertTrue(texts.toString(), texts.contains("Call the bank"));
        // The row shows both the content and the picked time.
        assertTrue(texts.toString(), texts.contains("23:59"));

        deleteReminder(calendar, "Call the bank");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.visibleTexts(calendar).contains("Call the bank"));
    }

    @Test
    public void afterADeleteALaterReminderDeletesItself() throws Exception {
        // Three own reminders at 00:01, 00:02 and 00:03, listed in that order.
        sharedMatter(MeetTestSupport.me(), "First", today + 60_000);
        sharedMatter(MeetTestSupport.me(), "Second", today + 120_000);
        sharedMatter(MeetTestSupport.me(), "Third", today + 180_000);
        CalendarActivity calendar = openCalendar();

        deleteReminder(calendar, "First");
        // After First is deleted the rows shift. Deleting Third must remove Third itself, not
        // whatever row now sits at its old position.
        deleteReminder(calendar, "Third");

        List<String> texts = AppRunner.visibleTexts(calendar);
        assertTrue(texts.toString(), texts.contains("Second"));
        assertFalse(texts.toString(), texts.contains("Third"));
    }

    @Test
    public void aLongPressOnAReminderOnlyOffersTheDelete() throws Exception {
        sharedMatter(MeetTestSupport.me(), "Hold me", today + 60_000);
        CalendarActivity calendar = openCalendar();
        // Climbs from the title view up to the direct child of the recycler view, which is the row
        // that takes touches.
        View row = calendar.findViewById(R.id.tv_matter_title);
        while (row.getParent() != calendar.findViewById(R.id.rv_calendar_recycler_view)) {
            row = (View) row.getParent();
        }

        // a finger held on the row past the long-press time, then lifted
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppRunner.settle(1000);
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        AppRunner.settle(1000);

        // The screen is unchanged, so the press did not also act as a tap that opens the reminder;
        // only the dialog appeared.
        assertTrue(AppRunner.current() == calendar);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapOutsideTheOpenMenuClosesIt() throws Exception {
        CalendarActivity calendar = openCalendar();
        AppRunner.click(calendar, R.id.iv_add);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.ll_moremeet).getVisibility());

        // A click on this area counts as a tap outside the open menu.
        AppRunner.click(calendar, R.id.ll_control_size);
        assertEquals(View.GONE, calendar.findViewById(R.id.ll_moremeet).getVisibility());
    }

    @Test
    public void onlyTheCreatorDeletesAReminder() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        sharedMatter(ann, "Shared by Ann", today + 60_000, MeetTestSupport.me());
        CalendarActivity calendar = openCalendar();

        // A plain tap on a reminder opens it on its own screen.
        MeetTestSupport.clickText(calendar.getWindow().getDecorView(), "Shared by Ann");
        MatterActivity shared = AppRunner.waitFor(MatterActivity.class, 3000);
        // another's reminder opens read-only
        assertFalse(shared.findViewById(R.id.et_matter_content).isEnabled());
        shared.onBackPressed();
        AppRunner.waitFor(CalendarActivity.class, 3000);

        longClickText(calendar, "Shared by Ann");
        MeetTestSupport.clickInDialog("删除");
        // The delete is refused with a toast, and the row stays in the list.
        assertEquals("不能删除别人同步给你的提醒", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.visibleTexts(calendar).contains("Shared by Ann"));
    }

    /** C9: team members, one found by the team members' search after a tap taken back, share a new reminder. */
    @Test
    public void aTeamMemberFoundBySearchSharesTheReminder() throws Exception {
        Groups.Group team = Groups.add(true, MeetTestSupport.me().id);
        // The team gets two more members: one picked and then unpicked from the list, and one
        // found only by search.
        team.members.add(MeetTestSupport.person("赵七").id);
        Accounts.User wu = MeetTestSupport.person("吴敏");
        team.members.add(wu.id);
        CalendarActivity calendar = openCalendar();
        AppRunner.click(calendar, R.id.iv_add);
        AppRunner.click(calendar, R.id.rl_voice_meet);
        MatterActivity screen = AppRunner.waitFor(MatterActivity.class, 3000);
        AppRunner.type(screen, R.id.et_matter_content, "Plan the visit");
        AppRunner.click(screen, R.id.ll_matter_time_layout);
        pickTime(23, 59);

        AppRunner.click(screen, R.id.tv_choose_member);
        MeetingContactActivity picker = AppRunner.waitFor(MeetingContactActivity.class, 3000);
        AppRunner.settle(1000);
        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, picker.getString(R.string.team_member));
        TeamMemberActivity members = AppRunner.waitFor(TeamMemberActivity.class, 3000);
        AppRunner.settle(1000);
        ContactsTestData.tapRow(members, R.id.team_member_contact_rc, "赵七");
        // The second tap on the same member undoes the first, so this member ends up not selected.
        ContactsTestData.tapRow(members, R.id.team_member_contact_rc, "赵七");
        AppRunner.click(members, R.id.search_bar);
        TeamMemberSearchActivity search = AppRunner.waitFor(TeamMemberSearchActivity.class, 3000);
        ContactsTestData.search(search, R.id.team_member_search_et, "吴");
        ContactsTestData.tapRow(search, R.id.team_member_contact_rc, "吴敏");
        AppRunner.click(search, R.id.tv_toolbar_right);
        AppRunner.waitFor(TeamMemberActivity.class, 3000);
        AppRunner.click(members, R.id.tv_toolbar_right);
        AppRunner.waitFor(MeetingContactActivity.class, 3000);
        // The picker's count label must show exactly 1, which is the member from the search.
        assertTrue(AppRunner.visibleTexts(picker).contains(picker.getString(R.string.file_okay_count, "1")));
        AppRunner.click(picker, R.id.tv_toolbar_right);
        AppRunner.waitFor(MatterActivity.class, 3000);
        AppRunner.click(screen, R.id.tv_toolbar_right);
        AppRunner.waitFor(CalendarActivity.class, 3000);
        AppRunner.settle(1000);

        // on the server, the reminder is on her day
        java.net.HttpURLConnection day = (java.net.HttpURLConnection) new java.net.URL(AppRunner.startServer()
            + "/app.example/api/v3/common/calendars/" + LocalDate.now()).openConnection();
        // The session cookie of the searched member makes the server answer with that member's
        // day.
        day.setRequestProperty("Cookie", "sid=" + Accounts.signIn(wu));
        // The \A delimiter makes next() return the whole response body in one piece.
        assertTrue(new java.util.Scanner(day.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("Plan the visit"));
    }

    @Test
    public void aDeviceEventShowsItsReminder() throws Exception {
        // A 90-minute reminder, expected to be shown as 1 hour 30 minutes.
        deviceEvent("Dentist", today + 60_000, today + 120_000, 90);
        CalendarActivity calendar = openCalendar();

        MeetTestSupport.clickText(calendar.getWindow().getDecorView(), "Dentist");
        CalendarDetailActivity detail = AppRunner.waitFor(CalendarDetailActivity.class, 3000);
        AppRunner.settle(300);
        List<String> texts = AppRunner.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("提前1小时30分钟"));
        // The expected line joins the MM-dd date, the weekday from DateUtil, and the 00:01-00:02
        // span of an event running from midnight + 60 s to midnight + 120 s.
        assertTrue(texts.toString(), texts.contains(new DateTime(today + 60_000).toString("MM-dd") + " "
            + com.drabera.doudou.bimworks.util.DateUtil.getChineseWeekday(LocalDate.now().getDayOfWeek()) + " 00:01-00:02"));
    }

    /** Turns the time picker's hour and minute wheels (as a finger would) and confirms. */
    static void pickTime(int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        // Gathers every NumberPicker in the dialog in depth-first layout order.
        collect(dialog.getWindow().getDecorView(), wheels);
        // Relies on the hour and minute wheels being the fourth and fifth pickers in that order.
        turn(wheels.get(3), hour);
        turn(wheels.get(4), minute);
        MeetTestSupport.confirmTimePicker();
    }

    /**
     * NumberPicker.setValue does not notify the change listener, so the listener is called by hand
     * with the old and new values, as a finger's turn would.
     */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * Searches depth-first, so pickers are added in the order they appear in the layout.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Long-presses the reminder's row and confirms the delete. */
    private static void deleteReminder(CalendarActivity screen, String text) {
        longClickText(screen, text);
        MeetTestSupport.clickInDialog("删除");
        // Gives the delete time to reach the server and refresh the list before callers assert.
        AppRunner.settle(500);
    }

    /**
     * Searches only the rows currently attached to the recycler view and long-presses the first
     * whose title matches exactly. If none matches, it fails with an AssertionError.
     */
    private static void longClickText(CalendarActivity screen, String text) {
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_calendar_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_matter_title) != null
                && text.contentEquals(((android.widget.TextView) row.findViewById(R.id.tv_matter_title)).getText())) {
                row.performLongClick();
                AppRunner.settle(300);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
