package com.drabera.doudou.bimworks.module.workbench;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_AppMarKet;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.widget.FragmentTabHost;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.device.DeviceCalendar;
import standin.server.Accounts;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W1: the workbench tab: today's agenda (all counted, the two earliest shown), quick create and the app market. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WorkbenchFragmentTest {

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
    }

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
        com.drabera.doudou.bimworks.module.calendar.CalendarActivityTest.deviceEvent("Dentist", today + 60_000, today + 120_000, 0);
        MeetTestSupport.book(ann, "Design review", today + 180_000, today + 240_000, MeetTestSupport.me());
        com.drabera.doudou.bimworks.module.calendar.CalendarActivityTest.deviceEvent("Gym", today + 300_000, today + 360_000, 0);

        HomeActivity home = openWorkbench();
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("待办事项 3 项"));
        assertTrue(texts.toString(), texts.contains("Dentist"));
        assertTrue(texts.toString(), texts.contains("Design review"));
        assertFalse(texts.toString(), texts.contains("Gym"));

        AppRunner.click(home, R.id.iv_switcher);
        AppRunner.click(home, R.id.tv_remind);
        AppRunner.waitFor(MatterActivity.class, 3000).finish();
        AppRunner.waitFor(HomeActivity.class, 3000);
        AppRunner.click(home, R.id.tv_more_item);
        AppRunner.waitFor(ACT_AppMarKet.class, 3000);
    }

    @Test
    public void anEmptyDaySaysSoAndItsAreaOpensTheCalendar() throws Exception {
        HomeActivity home = openWorkbench();
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains("今天没有日程"));
        AppRunner.click(home, R.id.layout_calendar_content);
        AppRunner.waitFor(com.drabera.doudou.bimworks.module.calendar.CalendarActivity.class, 3000);
    }
}
