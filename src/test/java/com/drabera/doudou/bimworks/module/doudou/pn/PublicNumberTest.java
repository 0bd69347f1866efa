package com.drabera.doudou.bimworks.module.doudou.pn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.doudou.LightAppsRunner;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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
        PublicNumberRoutes.reset();
    }

    /** A domain account's contacts tab, its "service numbers" row: the user's own numbers. */
    private static ACT_PublicNumberMyList openMyNumbers() throws Exception {
        HomeActivity home = LightAppsRunner.signInAd();
        ContactsTestData.openContactsTab(home);
        ContactsTestData.tapRow(home, R.id.contacts_rc, home.getString(R.string.service_number));
        return AppRunner.waitFor(ACT_PublicNumberMyList.class, 3000);
    }

    private static <T extends Activity> T tapListRow(Activity screen, String text, Class<T> next) {
        ListView list = screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ContactsTestData.texts(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        return AppRunner.waitFor(next, 3000);
    }

    /** P1, P2: the centre shows the numbers by kind; one is followed from its profile and joins "my numbers". */
    @Test
    public void aNumberFollowedFromTheCentreJoinsMyNumbers() throws Exception {
        ACT_PublicNumberMyList mine = openMyNumbers();
        assertFalse(AppRunner.visibleTexts(mine).contains("IT服务台"));

        AppRunner.click(mine, R.id.iv_toolbar_right);
        ACT_PublicNumberCenter centre = AppRunner.waitFor(ACT_PublicNumberCenter.class, 3000);
        AppRunner.settle(1500);
        List<String> texts = AppRunner.visibleTexts(centre);
        assertTrue(texts.toString(), texts.contains("IT服务台") && texts.contains("人力资源服务") && texts.contains("集团新闻"));

        LightAppsRunner.clickText(centre, "IT服务台");
        ACT_PublicNumberInfo profile = AppRunner.waitFor(ACT_PublicNumberInfo.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(profile).contains("账号、网络与设备的支持"));
        AppRunner.click(profile, R.id.action_button);
        AppRunner.settle(1500);

        assertEquals(profile.getString(R.string.pn_subscribe_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PublicNumberRoutes.subscribed(LightAppsRunner.AD_ACCOUNT, "1002"));
        assertEquals(profile.getString(R.string.pn_enter), ((android.widget.TextView) profile.findViewById(R.id.action_button)).getText().toString());
        assertTrue(AppRunner.visibleTexts(mine).toString(), AppRunner.visibleTexts(mine).contains("IT服务台"));
    }

    /** P2: a number the platform withdrew meanwhile cannot be followed; the user is told why. */
    @Test
    public void aWithdrawnNumberIsNotFollowed() throws Exception {
        ACT_PublicNumberMyList mine = openMyNumbers();
        AppRunner.click(mine, R.id.iv_toolbar_right);
        ACT_PublicNumberCenter centre = AppRunner.waitFor(ACT_PublicNumberCenter.class, 3000);
        AppRunner.settle(1500);
        LightAppsRunner.clickText(centre, "食堂服务");
        ACT_PublicNumberInfo profile = AppRunner.waitFor(ACT_PublicNumberInfo.class, 3000);
        PublicNumberRoutes.withdraw("1004");

        AppRunner.click(profile, R.id.action_button);
        AppRunner.settle(1500);

        assertEquals("服务号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(PublicNumberRoutes.subscribed(LightAppsRunner.AD_ACCOUNT, "1004"));
    }

    /** P3: the chat shows the number's articles; a text goes to the number, a blank one does not. */
    @Test
    public void theChatShowsArticlesAndSendsText() throws Exception {
        PublicNumberRoutes.subscribe(LightAppsRunner.AD_ACCOUNT, "1001", true);
        PnChatActivity chat = tapListRow(openMyNumbers(), "人力资源服务", PnChatActivity.class);
        AppRunner.settle(2000);
        List<String> texts = AppRunner.visibleTexts(chat);
        assertTrue(texts.toString(), texts.contains("年度体检安排") && texts.contains("培训报名开始"));

        AppRunner.type(chat, R.id.et_chat_input, "   ");
        AppRunner.click(chat, R.id.view_chat_send);
        assertEquals(chat.getString(R.string.send_content_not_allow_empty), ShadowToast.getTextOfLatestToast());
        AppRunner.type(chat, R.id.et_chat_input, "请问体检在哪里");
        AppRunner.click(chat, R.id.view_chat_send);
        AppRunner.settle(1500);

        assertEquals(1, PublicNumberRoutes.inbox().size());
        assertEquals("请问体检在哪里", PublicNumberRoutes.inbox().get(0)[3]);
        assertTrue(AppRunner.visibleTexts(chat).contains("请问体检在哪里"));
    }

    /** P4: an article opens in the viewer; a pushed article puts the numbers in the conversation list, which lists them. */
    @Test
    public void articlesOpenAndPushedOnesReachTheConversationList() throws Exception {
        PublicNumberRoutes.subscribe(LightAppsRunner.AD_ACCOUNT, "1002", true);
        HomeActivity home = LightAppsRunner.signInAd();
        PublicNumberRoutes.publish("1002", new PublicNumberRoutes.Article().item("机房停电检修", "周日机房停电检修。"));
        AppRunner.settle(4000);
        List<String> sessions = AppRunner.visibleTexts(home);
        assertTrue(sessions.toString(), sessions.contains("服务号"));

        LightAppsRunner.clickText(home, "服务号");
        ACT_PublicNumberSessionList list = AppRunner.waitFor(ACT_PublicNumberSessionList.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("IT服务台"));

        PnChatActivity chat = tapListRow(list, "IT服务台", PnChatActivity.class);
        AppRunner.settle(2000);
        LightAppsRunner.clickText(chat, "机房停电检修");
        ACT_PublicNumberMsgViewer viewer = AppRunner.waitFor(ACT_PublicNumberMsgViewer.class, 3000);
        View web = viewer.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
