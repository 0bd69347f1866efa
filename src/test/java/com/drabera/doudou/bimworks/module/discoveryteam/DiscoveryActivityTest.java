/*
 * Robolectric tests that seed two teams for one owner, sign in, open team discovery from the Mine
 * tab and check the screens reached from it: liking a recommended team, the full list, search by
 * name and by tag, and a team's page. The opening helper seeds teams before sign-in so that
 * discovery's first load already lists them. Each later step waits for the next activity and lets
 * its loading settle before reading its visible texts. Teams, contacts and the running app are
 * shared state, so all three are reset after every test.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.discoveryteam.more.DiscoveryMoreActivity;
import com.drabera.doudou.bimworks.module.discoveryteam.search.DiscoverySearchActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C12: discovering teams from the Mine tab: recommended ones, a team's page, all of them, by name and by tag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DiscoveryActivityTest {

    /**
     * Runs after each test so that the seeded teams, contact routes and the running app do not
     * carry over into the next test.
     */
    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
        Groups.reset();
    }

    /**
     * Each call appends a new group and fills it in place. Later assertions rely on insertion
     * order: the first team added is the one at Groups.all().get(0).
     */
    private static Groups.Group team(Accounts.User owner, String name, String description, String tagId) {
        Groups.Group team = Groups.add(true, owner.id);
        team.name = name;
        team.description = description;
        team.tagIds.add(tagId);
        return team;
    }

    /**
     * Seeds 绿色出行 with tag1 and 读书会 with tag4 under one owner. Then it signs in, picks home tab 3
     * (Mine) and follows its discover row.
     */
    private static DiscoveryActivity openDiscovery() throws Exception {
        Accounts.User owner = ContactsTestData.user("13900000031", "团长");
        team(owner, "绿色出行", "骑行爱好者", "tag1");
        team(owner, "读书会", "每周一本书", "tag4");
        HomeActivity home = AppRunner.signIn();
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(3).performClick();
        // Gives the Mine tab time to load before its row is looked up and clicked.
        AppRunner.settle(1000);
        // the Mine tab's "discover teams" row (its layout belongs to the Mine part)
        AppRunner.click(home, home.getResources().getIdentifier("mine_discovery", "id", home.getPackageName()));
        DiscoveryActivity discovery = AppRunner.waitFor(DiscoveryActivity.class, 3000);
        // Lets discovery load its recommended teams before callers read the list.
        AppRunner.settle(1000);
        return discovery;
    }

    @Test
    public void recommendedTeamsAreLikedAndFoundByName() throws Exception {
        DiscoveryActivity discovery = openDiscovery();
        List<String> texts = AppRunner.visibleTexts(discovery);
        assertTrue(texts.toString(), texts.contains("绿色出行") && texts.contains("读书会"));

        RecyclerView teams = discovery.findViewById(R.id.rv_group_view);
        // Likes the first row and expects the counter to show 1 and the signed-in account in the
        // first added team's thumbs, so row 0 must show the first seeded team.
        teams.getChildAt(0).findViewById(R.id.ly_atten).performClick();
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(discovery).contains("1"));
        assertTrue(Groups.all().get(0).thumbs.contains(Accounts.find(AppRunner.ACCOUNT).id));

        // The toolbar's right action leads to the list of all teams, which must show both seeded
        // names.
        AppRunner.click(discovery, R.id.tv_toolbar_right);
        Activity more = AppRunner.waitFor(DiscoveryMoreActivity.class, 3000);
        AppRunner.settle(1000);
        assertTrue(AppRunner.visibleTexts(more).containsAll(java.util.Arrays.asList("绿色出行", "读书会")));
        AppRunner.click(more, R.id.vg_search_discovery_more);
        Activity search = AppRunner.waitFor(DiscoverySearchActivity.class, 3000);
        // 读书 matches only 读书会's name, so the other team must drop out of the results.
        ContactsTestData.search(search, R.id.et_search, "读书");
        texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("读书会"));
        assertFalse(texts.contains("绿色出行"));

        // A name matching no team must show the plain no-result text.
        ContactsTestData.search(search, R.id.et_search, "不存在的团队");
        texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains(search.getString(R.string.search_no_result_plain)));
    }

    /**
     * Tapping the first discovery row, not its like area, opens that team's page;
     * TeamScreens.opened returns it.
     */
    private static TeamActivity openFirstTeamsPage() throws Exception {
        DiscoveryActivity discovery = openDiscovery();
        RecyclerView teams = discovery.findViewById(R.id.rv_group_view);
        teams.getChildAt(0).performClick();
        return TeamScreens.opened(discovery);
    }

    @Test
    public void aTappedTeamsPageShowsItsCreator() throws Exception {
        TeamActivity page = openFirstTeamsPage();
        // the member row names the creator too; the creator section is the second
        List<String> texts = AppRunner.visibleTexts(page);
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "团长"));
    }

    @Test
    public void aTapOnAMemberOfATeamsPageOpensTheirCard() throws Exception {
        TeamActivity page = openFirstTeamsPage();

        RecyclerView members = page.findViewById(R.id.member_recyclerview);
        // The only check is that the creator's card activity appears within 3 seconds of tapping
        // the first member.
        members.getChildAt(0).findViewById(R.id.ly_team_member_vertical_item).performClick();
        AppRunner.waitFor(UserInfoActivity.class, 3000);
    }

    @Test
    public void aTagListsItsTeams() throws Exception {
        DiscoveryActivity discovery = openDiscovery();
        AppRunner.click(discovery, R.id.tv_toolbar_right);
        Activity more = AppRunner.waitFor(DiscoveryMoreActivity.class, 3000);
        AppRunner.click(more, R.id.vg_search_discovery_more);
        Activity search = AppRunner.waitFor(DiscoverySearchActivity.class, 3000);
        AppRunner.settle(1000);

        // Unlike the name search, this waits a full second first so that the tag list is filled
        // before a chip is tapped.
        RecyclerView tags = search.findViewById(R.id.rc_catogry);
        // The fourth tag chip must be one that 读书会 carries (tag4) and 绿色出行 (tag1) does not.
        // Reordering the seeded tags or the chip list changes which team shows.
        tags.getChildAt(3).performClick();
        AppRunner.settle(1500);

        List<String> texts = AppRunner.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("读书会"));
        assertFalse(texts.contains("绿色出行"));
    }
}
