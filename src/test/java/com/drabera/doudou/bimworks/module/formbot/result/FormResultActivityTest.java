/*
 * Tests the fill-status screen and the form card in the chat. Before each test the zone is moved
 * so it is mid-afternoon, inside the reminder window, and the returned zone is handed to setZone
 * in close. The first test makes a form for Ann and Bob, opens its status from the chat and
 * expects both listed as not filled (0 filled, 2 not). It then reminds twice, expecting a sent
 * toast first and the once-a-day refusal second. The second test taps the card's title and checks
 * that the page opens on the form's dataset URL.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenFormbotUrl;
import com.drabera.doudou.bimworks.module.formbot.FormBotTest;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import standin.server.Accounts;
import standin.server.Directory;
import standin.server.ImRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** R3 who has and has not filled a form, reminded once a day; R4 the form's page from its card in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FormResultActivityTest {

    /**
     * Zone returned in setup and passed to setZone after the test.
     */
    private TimeZone zone;

    /** The phone is in a zone where it is now mid-afternoon (reminders go out between 10:30 and 20:00). */
    @Before
    public void afternoon() {
        zone = MeetTestSupport.zoneAt(15);
    }

    @After
    public void close() {
        MeetTestSupport.close();
        ImRoutes.reset();
        WorkRoutes.reset();
        MeetTestSupport.setZone(zone);
    }

    @Test
    public void theNotFilledAreListedAndRemindedOnceADay() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        Accounts.User bob = MeetTestSupport.person("Bob");
        Directory.add(ann);
        Directory.add(bob);
        ChatActivity chat = FormBotTest.openFormBotChat();
        FormBotTest.makeForm(chat, "日报", new String[] {"完成", "计划"}, ann, bob);
        AppRunner.settle(1000);

        MeetTestSupport.clickText(chat.getWindow().getDecorView(), "填写情况");
        FormResultActivity screen = AppRunner.waitFor(FormResultActivity.class, 3000);
        AppRunner.settle(1000);
        List<String> texts = AppRunner.visibleTexts(screen);
        // Neither recipient has filled the form yet, so the filled count is 0 and the not-filled
        // count is 2, both names listed.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("已填(0)", "未填(2)", "Ann", "Bob")));

        // Each round taps the toolbar action twice and checks the latest toast: the first round
        // expects the sent toast, the second the already-reminded-today refusal.
        for (String expected : new String[] {"已催办", "今天已经催办过了"}) {
            AppRunner.click(screen, R.id.tv_toolbar_right);
            AppRunner.click(screen, R.id.tv_toolbar_right);
            AppRunner.settle(500);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theFormCardOpensTheFormsPage() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        Directory.add(ann);
        ChatActivity chat = FormBotTest.openFormBotChat();
        FormBotTest.makeForm(chat, "周报", new String[] {"本周", "下周"}, ann);
        AppRunner.settle(1000);

        // The card's title in the chat opens the form's page.
        chat.findViewById(R.id.tv_formbot_title).performClick();
        ACT_OpenFormbotUrl page = AppRunner.waitFor(ACT_OpenFormbotUrl.class, 3000);
        // The page gets its address in the URL_KEY extra, which must point under the form bot's
        // datasets path.
        assertTrue(page.getIntent().getStringExtra("URL_KEY").startsWith("https://api.example/formbot/datasets/"));
    }
}
