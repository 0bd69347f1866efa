/*
 * Checks the contacts tab search. The seeded account gets four contacts whose names share a first
 * character and one message from the first of them, and the test then searches by that character
 * and by a word from the message. The class runs with an 800dp screen height. The second test
 * signs in as an employee account and checks the no-result text.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.widget.TextView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.MineScreens;
import com.drabera.doudou.bimworks.module.newsearch.seachinsearch.ActivitySearchInSearch;
import com.drabera.doudou.bimworks.module.team.TeamScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M8: the contacts tab's search finds people and chat messages, and lists all of one kind on "more". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SearchNewActivityTest {

    @After
    public void close() {
        // Contacts and chat data are reset after the app closes, so the contacts and message added
        // here do not reach other tests.
        AppRunner.close();
        ContactRoutes.reset();
        ImRoutes.reset();
    }

    @Test
    public void findsPeopleAndMessages() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        String[] names = { "李雷", "李娜", "李白", "李四" };
        Accounts.User lei = null;
        for (int i = 0; i < names.length; i++) {
            // Accounts 13900000030 to 13900000033, one for each name, each made a contact of the
            // seeded account.
            Accounts.User user = ContactsTestData.user("1390000003" + i, names[i]);
            ContactsTestData.contact(me, user);
            // Keeps the first user made, the first name in the list, as the sender of the message.
            lei = lei == null ? user : lei;
        }
        ImServer.sendText(lei, me.initializeId, "周五的发布会改到三楼");
        HomeActivity home = AppRunner.signIn();
        // Waits until the home screen shows the sender's name, so the message has arrived before
        // the search runs.
        ImServer.waitForText(home, "李雷");
        ContactsTestData.openContactsTab(home);
        SearchNewActivity search = MineScreens.open(home, R.id.contact_search, SearchNewActivity.class);

        ContactsTestData.search(search, R.id.et_search_new_input, "李");
        assertTrue(MineScreens.texts(search), MineScreens.shows(search, "李雷"));
        // The first results page holds only some of the four matches: the first name is shown and
        // the fourth is not, while "more" lists all of them.
        assertFalse(MineScreens.shows(search, "李四"));
        AppRunner.clickText(search, search.getString(R.string.more));
        ActivitySearchInSearch all = AppRunner.waitFor(ActivitySearchInSearch.class, 3000);
        AppRunner.settle(1500);
        for (String name : names) {
            assertTrue(MineScreens.texts(all), MineScreens.shows(all, name));
        }
        MineScreens.back(all);

        // A word from the message finds the chat, listed under its sender's name, and clicking it
        // opens the chat.
        ContactsTestData.search(search, R.id.et_search_new_input, "发布会");
        assertTrue(MineScreens.texts(search), MineScreens.shows(search, "李雷"));
        AppRunner.clickText(search, "李雷");
        AppRunner.waitFor(ChatActivity.class, 5000);
    }

    @Test
    public void colleagueSearchWithoutHitsSaysSo() throws Exception {
        Accounts.User employee = ContactsTestData.adUser("zhangsan", "张三", "13900000001");
        HomeActivity home = ContactsTestData.signInAs(employee);
        ContactsTestData.openContactsTab(home);
        SearchNewActivity search = MineScreens.open(home, R.id.contact_search, SearchNewActivity.class);
        ContactsTestData.search(search, R.id.et_search_new_input, "无此人");
        AppRunner.settle(1500);
        // The empty text quotes the query back inside Chinese quotation marks.
        assertEquals("没有找到与“无此人”相关的结果", ((TextView) search.findViewById(R.id.search_no_result)).getText().toString());
        assertTrue(search.findViewById(R.id.ll_empty_layout).isShown());
    }
}
