/*
 * Drives the workbench tab under Robolectric on a 360 by 800 dp screen. Each test seeds agenda
 * entries, meetings, supervision tasks, inspections or released modules, then signs in, opens the
 * tab and asserts on the texts shown and on the activity each tap starts. Before each test the
 * server starts and the device calendar is installed with calendar permissions granted. After it,
 * the meeting helpers, the work and light-app routes and the feature list are reset, so seeds stay
 * within one test. The default account reaches the tab through openWorkbench, and the domain
 * account through LightAppsRunner.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.module.calendar.CalendarActivity;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_File;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_AppMarKet;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.util.PunchUtil;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.smtt.sdk.WebView;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.device.DeviceCalendar;
import standin.server.Accounts;
import standin.server.LightAppRoutes;
import standin.server.StartupRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * W1: the workbench tab: today's agenda (all counted, the two earliest shown), quick create and the app market;
 * for a domain account its supervision ring, unread reports and tasks awaiting feedback, and a task reported today
 * in the agenda and the calendar (D1), opening its page; the punch card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WorkbenchFragmentTest {

    /**
     * Epoch milliseconds of today's midnight in the default time zone; entries are placed minutes
     * after it, so they fall on today whenever the test runs.
     */
    private final long today = LocalDate.now().toDateTimeAtStartOfDay().getMillis();

    @Before
    public void deviceCalendar() throws Exception {
        AppRunner.startServer();
        DeviceCalendar.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR");
    }

    @After
    public void close() {
        MeetTestSupport.close();
        WorkRoutes.reset();
        LightAppRoutes.reset();
        // the modules released here stay in the app's feature list, which only a sign-out empties
        FeatureManager.getInstance().clearFeatures();
    }

    /**
     * Signs in with the default account, taps the tab at index 2 of the tab host and lets the app
     * run 1500 ms for the workbench to load; it is static and package-private, so other tests in
     * the package can call it.
     */
    static HomeActivity openWorkbench() throws Exception {
        HomeActivity home = AppRunner.signIn();
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(2).performClick();
        AppRunner.settle(1500);
        return home;
    }

    @Test
    public void todaysAgendaCountsAllAndShowsTheTwoEarliestThenQuickCreateAndTheMarket() throws Exception {
        Accounts.User ann = MeetTestSupport.person("Ann");
        // Three entries at 1, 3 and 5 minutes past midnight: the device event Dentist, the meeting
        // Design review that Ann books with this user, and the device event Gym. All three are
        // counted (3 项), but Gym, the latest, is left out of the two shown.
        com.drabera.doudou.bimworks.module.calendar.CalendarActivityTest.deviceEvent("Dentist", today + 60_000, today + 120_000, 0);
        MeetTestSupport.book(ann, "Design review", today + 180_000, today + 240_000, MeetTestSupport.me());
        com.drabera.doudou.bimworks.module.calendar.CalendarActivityTest.deviceEvent("Gym", today + 300_000, today + 360_000, 0);

        HomeActivity home = openWorkbench();
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("待办事项 3 项"));
        assertTrue(texts.toString(), texts.contains("Dentist"));
        assertTrue(texts.toString(), texts.contains("Design review"));
        assertFalse(texts.toString(), texts.contains("Gym"));

        // iv_switcher opens the quick-create choices and tv_remind must start MatterActivity,
        // which is finished so the home screen is in front again before tv_more_item opens the app
        // market.
        AppRunner.click(home, R.id.iv_switcher);
        AppRunner.click(home, R.id.tv_remind);
        AppRunner.waitFor(MatterActivity.class, 3000).finish();
        AppRunner.waitFor(HomeActivity.class, 3000);
        AppRunner.click(home, R.id.tv_more_item);
        AppRunner.waitFor(ACT_AppMarKet.class, 3000);
    }

    @Test
    public void anEmptyDaySaysSoAndItsAreaOpensTheCalendar() throws Exception {
        // With nothing seeded the agenda shows its empty-day text, and tapping
        // layout_calendar_content opens CalendarActivity.
        HomeActivity home = openWorkbench();
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("今天没有日程"));
        AppRunner.click(home, R.id.layout_calendar_content);
        AppRunner.waitFor(com.drabera.doudou.bimworks.module.calendar.CalendarActivity.class, 3000);
    }

    @Test
    public void aDomainAccountSeesItsSupervisionRingUnreadNoticesTasksAwaitingFeedbackAndItsApps() throws Exception {
        String ad = LightAppsRunner.AD_ACCOUNT;
        StartupRoutes.release("workbench", ad);
        // Four tasks, two doing, one done and one late, so the rings are expected to read 50% (2
        // of 4) and 25% (1 of 4), and tv_event_count the task count, 4.
        WorkRoutes.supervise(ad, 1, "Roads", "doing", null);
        WorkRoutes.supervise(ad, 2, "Bridges", "doing", "2020-03-05 10:00");
        WorkRoutes.supervise(ad, 3, "Parks", "done", null);
        WorkRoutes.supervise(ad, 4, "Ports", "late", null);
        // By the assertions, the one inspection of kind 2 becomes the single unread report,
        // counted but not listed by title; the two of kind 3 are listed as awaiting feedback; and
        // the one of kind 4 is the single unread approval.
        LightAppRoutes.addInspection(ad, "11", "2", "Bridges report");
        LightAppRoutes.addInspection(ad, "12", "3", "Roads feedback");
        LightAppRoutes.addInspection(ad, "13", "3", "Ports feedback");
        LightAppRoutes.addInspection(ad, "14", "4", "Parks approval");

        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 2);
        AppRunner.settle(5000);
        List<String> texts = AppRunner.visibleTexts(home);
        assertEquals("4", ((android.widget.TextView) home.findViewById(R.id.tv_event_count)).getText().toString());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("50%", "25%", "1条未读汇报", "1条未读批复",
            "Roads feedback", "Ports feedback", "您有待反馈的督办")));
        assertFalse(texts.toString(), texts.contains("Bridges report"));
        // its micro-app grid opens an app on a tap
        AppRunner.clickText(home, "通知公告");
        AppRunner.waitFor(ACT_File.class, 3000);
    }

    @Test
    public void aSupervisionTaskReportedTodayIsInTheAgendaAndTheCalendarAndOpensItsPage() throws Exception {
        String ad = LightAppsRunner.AD_ACCOUNT;
        StartupRoutes.release("workbench", ad);
        // its last report, this morning, came from the seeded account's user
        WorkRoutes.supervise(ad, 7, "Roads", "done", LocalDate.now() + " 09:30", AppRunner.ACCOUNT);

        HomeActivity home = LightAppsRunner.signInAd();
        LightAppsRunner.tab(home, 2);
        AppRunner.settle(5000);
        List<String> texts = AppRunner.visibleTexts(home);
        // The task reported today shows in the agenda under its name, with one report (1条汇报).
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Roads", "1条汇报")));
        AppRunner.clickText(home, "Roads");
        ACT_OpenWebUrl page = AppRunner.waitFor(ACT_OpenWebUrl.class, 3000);
        // The detail page must be opened for the task's id, 7, as given to supervise.
        assertTrue(((WebView) page.findViewById(R.id.web)).getUrl().endsWith("/duban_detail.html?taskId=7"));
        page.onBackPressed();

        AppRunner.click(AppRunner.waitFor(HomeActivity.class, 3000), R.id.tv_calendar_more);
        CalendarActivity calendar = AppRunner.waitFor(CalendarActivity.class, 3000);
        AppRunner.settle(1000);
        texts = AppRunner.visibleTexts(calendar);
        // In the calendar the task is tagged 督办 and names its reporter, the seeded account's user
        // shown as Demo User, as one person with news.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Roads", "督办", "Demo User等1人有新动态")));
        AppRunner.clickText(calendar, "Roads");
        page = AppRunner.waitFor(ACT_OpenWebUrl.class, 3000);
        assertTrue(((WebView) page.findViewById(R.id.web)).getUrl().endsWith("/duban_detail.html?taskId=7"));
    }

    @Test
    public void pullingTheWorkbenchDownOpensThePunchCardAndTheHeaderComesToRest() throws Exception {
        // Released before openWorkbench signs in, so the default account has the attendanceCard
        // module when the workbench is built.
        StartupRoutes.release("attendanceCard", AppRunner.ACCOUNT);
        HomeActivity home = openWorkbench();
        View header = home.findViewById(R.id.punch_header);
        // the header bounces while the location is sought: its frames come one each interval rather than all at once
        ShadowChoreographer.setPaused(true);
        SmartRefreshLayout layout = home.findViewById(R.id.punch_refresh_layout);
        // A drag from y 10 to 60 and then to 600 over 150 ms, 590 px in all, then a release at
        // 600. The pull must be long enough for the layout to start refreshing and animate the
        // header, as the next line checks.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(header.getAnimation() != null);
        // Steps the main looper 100 ms at a time while the layout is still Refreshing, bounded at
        // 20 steps (2 s), so a refresh that never ends cannot hang the test.
        for (int i = 0; i < 20 && layout.getState() == RefreshState.Refreshing; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // Once refreshing ends, the header must have either no animation or one whose
        // getTransformation at the current uptime returns false, that is, finished; true would
        // mean it still bounces.
        Animation bounce = header.getAnimation();
        assertFalse(bounce != null && bounce.getTransformation(SystemClock.uptimeMillis(), new Transformation()));
        ShadowChoreographer.setPaused(false);

        ACT_OpenWebUrl page = AppRunner.waitFor(ACT_OpenWebUrl.class, 3000);
        assertTrue(((WebView) page.findViewById(R.id.web)).getUrl().startsWith(PunchUtil.getPunchCardUrl()));
    }
}
