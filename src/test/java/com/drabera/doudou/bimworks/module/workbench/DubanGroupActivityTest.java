/*
 * Seeds a supervision task for the signed-in account and opens it from the workbench agenda into
 * ACT_OpenWebUrl. The test then plays the web page's part by calling postMessage on the
 * "jsCallBackMembers" JavaScript interface with a JSON list of people. The app should open
 * DubanGroupActivity listing only the accounts it knows, and its toolbar action should open a chat
 * that shows the task's name. Teardown resets the meet, IM and work routes so that no task or chat
 * reaches the next test.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.webkit.WebView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.device.DeviceCalendar;
import standin.server.Accounts;
import standin.server.ImRoutes;
import standin.server.WorkRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W2: a supervision task's page hands its people to the app, which lists them and opens their group chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DubanGroupActivityTest {

    @After
    public void close() {
        MeetTestSupport.close();
        ImRoutes.reset();
        WorkRoutes.reset();
    }

    /** A supervision task's page, opened from its row in the workbench's agenda, tells the app its people (account and duty). */
    private static DubanGroupActivity fromTaskPage(String task, String json) throws Exception {
        // The task is timed for today so that it appears in the agenda row that the test clicks by
        // its name.
        WorkRoutes.supervise(AppRunner.ACCOUNT, 1, task, "doing", LocalDate.now() + " 09:30");
        // the agenda also reads the device's calendar, which the user lets it
        DeviceCalendar.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CALENDAR");
        HomeActivity home = WorkbenchFragmentTest.openWorkbench();
        AppRunner.clickText(home, task);
        ACT_OpenWebUrl page = AppRunner.waitFor(ACT_OpenWebUrl.class, 3000);
        // The page's WebView is found by walking the window's view tree, not by a view id.
        WebView web = findWebView(page.getWindow().getDecorView());
        // The object the app registered under this name is fetched from the WebView, and
        // postMessage is invoked by reflection because its class is not known to the test.
        Object bridge = shadowOf(web).getJavascriptInterface("jsCallBackMembers");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json);
        DubanGroupActivity screen = AppRunner.waitFor(DubanGroupActivity.class, 3000);
        AppRunner.settle(1000);
        return screen;
    }

    @Test
    public void theTasksPeopleAreListedAndGetAGroupChat() throws Exception {
        AppRunner.startServer();
        Accounts.User ann = MeetTestSupport.person("Ann");
        Accounts.User bob = MeetTestSupport.person("Bob");
        // Ann and Bob are known accounts, while "nobody" matches no user, so the list should hold
        // two people.
        DubanGroupActivity screen = fromTaskPage("Roof repair", "{\"worksheet_name\":\"Roof repair\",\"worksheet_id\":\"w1\",\"userInfo\":["
            + "{\"nickname\":\"" + ann.account + "\",\"duty\":\"3\"},{\"nickname\":\"" + bob.account + "\",\"duty\":\"2\"},"
            + "{\"nickname\":\"nobody\",\"duty\":\"1\"}]}");

        List<String> texts = AppRunner.visibleTexts(screen);
        // The header carries the count of listed people, 2 here, next to the two names.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("督办群聊（2人）", "Ann", "Bob")));

        AppRunner.click(screen, R.id.tv_toolbar_right);
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.settle(500);
        // The new chat shows the task's name taken from worksheet_name.
        assertTrue(AppRunner.visibleTexts(chat).toString(), AppRunner.visibleTexts(chat).contains("Roof repair"));
    }

    /**
     * Searches depth first in child order and returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
