/*
 * Checks searches bound to one place: member search inside a team opened from the teams list, and
 * the result screen that groups several message matches from a single chat. Teams, contacts and
 * chat data are reset after the app closes. The class runs with an 800dp screen height.
 */
package com.drabera.doudou.bimworks.module.search;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.mine.MineScreens;
import com.drabera.doudou.bimworks.module.newsearch.SearchNewActivity;
import com.drabera.doudou.bimworks.module.search.team.SearchTeamActivity;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.module.team.TeamMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.Groups;
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** M9: search inside one team (its members), and the list of one chat's messages that match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SearchTeamActivityTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
        ContactRoutes.reset();
        ImRoutes.reset();
    }

    @Test
    public void teamSearchFindsItsMembers() throws Exception {
        AppRunner.startServer();
        Accounts.User lei = TeamScreens.user("13900000021", "李雷", "phone");
        Accounts.User na = TeamScreens.user("13900000022", "李娜", "phone");
        // This third user has the searched character in its name but is not added to the team, so
        // it must not be found.
        TeamScreens.user("13900000023", "李白", "phone");
        // The team holds the signed-in account and the first two users.
        TeamScreens.team("Alpha 集团", TeamScreens.me(), lei, na);
        TeamMainActivity teams = TeamScreens.openTeams();
        AppRunner.clickText(teams, "Alpha 集团");
        TeamActivity chats = AppRunner.waitFor(TeamActivity.class, 5000);
        AppRunner.settle(1500);
        SearchTeamActivity search = MineScreens.open(chats, R.id.vg_session_search, SearchTeamActivity.class);

        AppRunner.type(search, R.id.et_search_input, "李");
        AppRunner.settle(1500);
        RecyclerView list = search.findViewById(R.id.rc_friend_recycler_view);
        // Two rows: the two members whose names contain the character, with the non-member left
        // out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(MineScreens.texts(search), MineScreens.shows(search, "李娜"));
        assertFalse(MineScreens.shows(search, "李白"));

        // A character that no member's name holds leaves the list empty and shows the empty
        // layout.
        AppRunner.type(search, R.id.et_search_input, "王");
        AppRunner.settle(1500);
        assertTrue(search.findViewById(R.id.ll_empty_layout).isShown());
    }

    @Test
    public void severalMatchesInOneChatAreListedTogether() throws Exception {
        Accounts.User me = ContactsTestData.seeded();
        Accounts.User lei = ContactsTestData.user("13900000021", "李雷");
        ContactsTestData.contact(me, lei);
        ImServer.sendText(lei, me.initializeId, "发布会在三楼");
        // Two messages from the same contact both contain the query.
        ImServer.sendText(lei, me.initializeId, "发布会改到周五");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "李雷");
        AppRunner.settle(1000);
        ContactsTestData.openContactsTab(home);
        SearchNewActivity search = MineScreens.open(home, R.id.contact_search, SearchNewActivity.class);
        ContactsTestData.search(search, R.id.et_search_new_input, "发布会");
        // The two matches come as one row carrying their count rather than two rows; clicking it
        // opens the list of that chat's matches.
        AppRunner.clickText(search, "2条相关记录");

        SearchMessageResultActivity results = AppRunner.waitFor(SearchMessageResultActivity.class, 3000);
        AppRunner.settle(1500);
        // The result screen's header states the count and quotes the query.
        assertTrue(MineScreens.texts(results), MineScreens.shows(results, "2条与\"发布会\"相关的聊天记录"));
        assertTrue(MineScreens.shows(results, "发布会改到周五"));
        // Clicking one matching message opens its chat.
        AppRunner.clickText(results, "发布会在三楼");
        AppRunner.waitFor(ChatActivity.class, 5000);
    }
}
