/*
 * Tests the public numbers from the domain account's contacts tab: following one from the centre,
 * searching by name, refusing a withdrawn one, chatting with a followed number and receiving its
 * pushes. openMyNumbers is the common start that signs in and opens the user's own numbers.
 * tapListRow clicks each listview row whose texts contain a name and waits for the next screen.
 * PublicNumberRoutes holds the server's numbers, follows, inbox and articles; close resets it and
 * ImRoutes after each test so follows and messages do not leak into the next. The screen height is
 * set to 800 dp.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivityTest;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.doudou.pn.search.SearchActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.util.EmojiUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.ImRoutes;
import standin.server.PublicNumberRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** P1-P4: the public numbers, from the contacts tab and the conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PublicNumberTest {

    @After
    public void close() {
        LightAppsRunner.close();
        // ImRoutes and PublicNumberRoutes keep their state between tests, so both are reset after
        // the runner closes.
        ImRoutes.reset();
        PublicNumberRoutes.reset();
    }

    /** A domain account's contacts tab, its "service numbers" row: the user's own numbers. */
    private static ACT_PublicNumberMyList openMyNumbers() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        ContactsTestData.openContactsTab(home);
        // The row is found by the service-number string resource, so it follows the app's
        // language.
        ContactsTestData.tapRow(home, R.id.contacts_rc, home.getString(R.string.service_number));
        ACT_PublicNumberMyList mine = AppRunner.waitFor(ACT_PublicNumberMyList.class, 3000);
        AppRunner.settle(1500);
        return mine;
    }

    private static <T extends Activity> T tapListRow(Activity screen, String text, Class<T> next) {
        // Only laid-out children are checked; a row that is off screen is never tapped.
        ListView list = screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ContactsTestData.texts(list.getChildAt(i)).contains(text)) {
                // The loop does not stop at the first match, so every matching row is clicked; the
                // id passed is the adapter's item id for that position.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        // No match raises nothing here; the test then depends on waitFor finding the next screen.
        return AppRunner.waitFor(next, 3000);
    }

    /** P1, P2: the centre shows the numbers by kind; one is followed from its profile and joins "my numbers". */
    @Test
    public void aNumberFollowedFromTheCentreJoinsMyNumbers() throws Exception {
        ACT_PublicNumberMyList mine = openMyNumbers();
        // The number is not followed at the start, so its later appearance in mine shows the
        // follow took effect.
        assertFalse(AppRunner.visibleTexts(mine).contains("IT服务台"));

        AppRunner.click(mine, R.id.iv_toolbar_right);
        ACT_PublicNumberCenter centre = AppRunner.waitFor(ACT_PublicNumberCenter.class, 3000);
        AppRunner.settle(1500);
        List<String> texts = AppRunner.visibleTexts(centre);
        assertTrue(texts.toString(), texts.contains("IT服务台") && texts.contains("人力资源服务") && texts.contains("集团新闻"));

        AppRunner.clickText(centre, "IT服务台");
        ACT_PublicNumberInfo profile = AppRunner.waitFor(ACT_PublicNumberInfo.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(profile).contains("账号、网络与设备的支持"));
        // action_button follows the number; afterwards its label must switch to the enter text.
        AppRunner.click(profile, R.id.action_button);
        AppRunner.settle(1500);

        assertEquals(profile.getString(R.string.pn_subscribe_success), ShadowToast.getTextOfLatestToast());
        // The server must record the follow under id 1002, the number tapped here.
        assertTrue(PublicNumberRoutes.subscribed(LightAppsRunner.AD_ACCOUNT, "1002"));
        assertEquals(profile.getString(R.string.pn_enter), ((android.widget.TextView) profile.findViewById(R.id.action_button)).getText().toString());
        // mine is the earlier screen still open below; its list must now include the new number
        // without being reopened.
        assertTrue(AppRunner.visibleTexts(mine).toString(), AppRunner.visibleTexts(mine).contains("IT服务台"));
    }

    /** P1: the centre's search finds numbers by name; a name no number has shows the empty result. */
    @Test
    public void searchFindsNumbersByName() throws Exception {
        ACT_PublicNumberMyList mine = openMyNumbers();
        AppRunner.click(mine, R.id.iv_toolbar_right);
        ACT_PublicNumberCenter centre = AppRunner.waitFor(ACT_PublicNumberCenter.class, 3000);
        AppRunner.click(centre, R.id.iv_toolbar_right);
        SearchActivity search = AppRunner.waitFor(SearchActivity.class, 3000);

        // A partial name must match each number whose name contains it and leave out the others.
        AppRunner.type(search, R.id.et_search_input, "服务");
        AppRunner.settle(1500);
        List<String> texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("人力资源服务") && texts.contains("食堂服务") && !texts.contains("集团新闻"));

        // A name no number has must show ll_empty_layout.
        AppRunner.type(search, R.id.et_search_input, "财务");
        AppRunner.settle(1500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_empty_layout).getVisibility());
    }

    /** P2: a number the platform withdrew meanwhile cannot be followed; the user is told why. */
    @Test
    public void aWithdrawnNumberIsNotFollowed() throws Exception {
        ACT_PublicNumberMyList mine = openMyNumbers();
        AppRunner.click(mine, R.id.iv_toolbar_right);
        ACT_PublicNumberCenter centre = AppRunner.waitFor(ACT_PublicNumberCenter.class, 3000);
        AppRunner.settle(1500);
        AppRunner.clickText(centre, "食堂服务");
        ACT_PublicNumberInfo profile = AppRunner.waitFor(ACT_PublicNumberInfo.class, 3000);
        // The number is withdrawn after its profile is open, so the profile still offers the
        // follow but the server refuses it.
        PublicNumberRoutes.withdraw("1004");

        AppRunner.click(profile, R.id.action_button);
        AppRunner.settle(1500);

        assertEquals("服务号不存在", ShadowToast.getTextOfLatestToast());
        // The refused follow leaves no subscription on the server.
        assertFalse(PublicNumberRoutes.subscribed(LightAppsRunner.AD_ACCOUNT, "1004"));
    }

    /** P3: the chat sends a text and an emoji from its panel to the number (a blank text is refused); its history lists the articles, one opens in the viewer. */
    @Test
    public void theChatSendsTextAndTheHistoryListsArticles() throws Exception {
        // The server is started and 1001 subscribed before openMyNumbers, so the number is already
        // in the list when it loads.
        AppRunner.startServer();
        PublicNumberRoutes.subscribe(LightAppsRunner.AD_ACCOUNT, "1001", true);
        PnChatActivity chat = tapListRow(openMyNumbers(), "人力资源服务", PnChatActivity.class);
        AppRunner.settle(1000);

        // A text of only spaces counts as blank and is refused with a toast; nothing reaches the
        // inbox, which is why the first real text is entry 0.
        AppRunner.type(chat, R.id.et_chat_input, "   ");
        AppRunner.click(chat, R.id.view_chat_send);
        assertEquals(chat.getString(R.string.send_content_not_allow_empty), ShadowToast.getTextOfLatestToast());
        AppRunner.type(chat, R.id.et_chat_input, "请问体检在哪里");
        AppRunner.click(chat, R.id.view_chat_send);
        AppRunner.settle(1500);
        assertEquals(1, PublicNumberRoutes.inbox().size());
        // Each inbox entry is an array whose index 3 holds the sent content.
        assertEquals("请问体检在哪里", PublicNumberRoutes.inbox().get(0)[3]);
        // tapFirstEmoji picks the panel's first emoji and returns its shown form for the
        // comparison below.
        String emoji = ChatActivityTest.tapFirstEmoji(chat);
        AppRunner.click(chat, R.id.view_chat_send);
        AppRunner.settle(1500);
        // The inbox holds the emoji in its sent form; toDisplayText turns it back into the shown
        // form.
        assertEquals(emoji, EmojiUtil.toDisplayText(PublicNumberRoutes.inbox().get(1)[3]));

        AppRunner.click(chat, R.id.iv_toolbar_right);
        ACT_PublicNumberInfo profile = AppRunner.waitFor(ACT_PublicNumberInfo.class, 3000);
        AppRunner.settle(1000);
        AppRunner.click(profile, R.id.layout_view_history_msg);
        PnHistoryActivity history = AppRunner.waitFor(PnHistoryActivity.class, 3000);
        AppRunner.settle(2000);
        List<String> texts = AppRunner.visibleTexts(history);
        // The history must list the number's articles.
        assertTrue(texts.toString(), texts.contains("年度体检安排") && texts.contains("培训报名开始"));

        AppRunner.clickText(history, "年度体检安排");
        ACT_PublicNumberMsgViewer viewer = AppRunner.waitFor(ACT_PublicNumberMsgViewer.class, 3000);
        // Opening an article shows the viewer's web view.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.web_view).getVisibility());
    }

    /** P4: a menu's answer and a published article arrive as pushes; the conversation list's "service numbers" lists the numbers. */
    @Test
    public void pushedArticlesReachTheChatAndTheConversationList() throws Exception {
        AppRunner.startServer();
        PublicNumberRoutes.subscribe(LightAppsRunner.AD_ACCOUNT, "1002", true);
        PnChatActivity chat = tapListRow(openMyNumbers(), "IT服务台", PnChatActivity.class);
        AppRunner.settle(1000);
        // Tapping a menu item sends it; waitForText waits until the number's answer appears in the
        // chat.
        AppRunner.clickText(chat, "报修");
        ImServer.waitForText(chat, "报修已受理");

        // publish pushes an article with one item, a title and a body, to number 1002.
        PublicNumberRoutes.publish("1002", new PublicNumberRoutes.Article().item("机房停电检修", "周日机房停电检修。"));
        List<String> shown = ImServer.waitForText(chat, "机房停电检修");
        // The article must come after the menu answer in the chat's texts, so the chat keeps
        // arrival order.
        assertTrue(shown.toString(), shown.indexOf("报修已受理") < shown.indexOf("机房停电检修"));

        // Finishing the chat and then the screen below it returns to home.
        chat.finish();
        AppRunner.settle(300);
        AppRunner.current().finish();
        HomeActivity home = AppRunner.waitFor(HomeActivity.class, 3000);
        LightAppsRunner.tab(home, 0);
        AppRunner.clickText(home, "服务号");
        ACT_PublicNumberSessionList list = AppRunner.waitFor(ACT_PublicNumberSessionList.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("IT服务台"));
    }
}
