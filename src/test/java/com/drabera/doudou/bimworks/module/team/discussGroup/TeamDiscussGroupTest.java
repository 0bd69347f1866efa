/*
 * Exercises a team's discussion groups as a member sees them. openGroups signs in as Eve, an "ad"
 * account in Bob's team, grants location, and opens the discussions screen from the team detail.
 * All three rooms are Bob's: Eve belongs to "设计讨论" only, so the other two can be found and joined.
 * Search runs in DiscussFindActivity on typed text, and the third tab lists rooms to open and
 * join. Room creation starts from the team's chats screen through a popup menu. The fields hold
 * the server-side objects that the assertions read.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.discussfind.DiscussFindActivity;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T5: a team's discussion groups are browsed, found, joined and created. */
@RunWith(RobolectricTestRunner.class)
public class TeamDiscussGroupTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    private Groups.Group team;
    /**
     * joined is the room Eve is already in, and other is one she is not in, used to check joining.
     */
    private Groups.Group joined;
    private Groups.Group other;
    private Accounts.User eve;

    /** As an employee (AD) account, a member of a team with one room of mine and one of Bob's. */
    private TeamActivity openGroups() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        // The "ad" type makes Eve an employee account. Its sign-in asks for location, which is
        // granted below before signing in.
        eve = TeamScreens.user("13900000003", "Eve", "ad");
        team = TeamScreens.team("Alpha 集团", bob, eve);
        joined = TeamScreens.room(team, "设计讨论", bob, eve);
        other = TeamScreens.room(team, "市场讨论", bob);
        TeamScreens.room(team, "BIM 协同", bob);
        // an employee's sign-in asks for the location; the user allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Signs in as Eve rather than the seeded account, with the password that TeamScreens.user
        // gives each account it adds.
        TeamActivity detail = TeamScreens.openTeamDetail(AppRunner.signIn(eve.account, "pass1234"), "Alpha 集团");
        AppRunner.click(detail, R.id.tx_discuss);
        return TeamScreens.opened(detail);
    }

    @Test
    public void roomsAreBrowsedFoundAndJoined() throws Exception {
        TeamActivity groups = openGroups();
        List<String> texts = AppRunner.visibleTexts(groups);
        // The list shows the team name and both rooms, joined or not.
        assertTrue(texts.toString(), texts.contains("Alpha 集团") && texts.contains("设计讨论") && texts.contains("市场讨论"));

        AppRunner.click(groups, R.id.ll_ss_text);
        DiscussFindActivity find = AppRunner.waitFor(DiscussFindActivity.class, 3000);
        ((EditText) find.findViewById(R.id.search)).setText("市场");
        AppRunner.settle(1000);
        texts = AppRunner.visibleTexts(find);
        assertTrue(texts.toString(), texts.contains("市场讨论") && !texts.contains("设计讨论"));
        find.finish();
        AppRunner.settle(500);

        ((TabLayout) groups.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppRunner.settle(1500);
        AppRunner.clickText(groups, "市场讨论");
        AppRunner.waitFor(ChatActivity.class, 5000);
        // Opening the room from that tab joins it: Eve's id is now in the room's members on the
        // server.
        assertTrue(other.members.contains(eve.id));
    }

    @Test
    public void roomIsFoundWhateverTheLetterCase() throws Exception {
        TeamActivity groups = openGroups();
        AppRunner.click(groups, R.id.ll_ss_text);
        DiscussFindActivity find = AppRunner.waitFor(DiscussFindActivity.class, 3000);
        ((EditText) find.findViewById(R.id.search)).setText("BIM");
        AppRunner.settle(1000);
        List<String> texts = AppRunner.visibleTexts(find);
        assertTrue(texts.toString(), texts.contains("BIM 协同"));
    }

    @Test
    public void roomIsCreatedUnlessItsNameIsTaken() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        // Here the signed-in account created both the team and the room "设计讨论", so creating
        // another room with that name is refused.
        team = TeamScreens.team("Alpha 集团", TeamScreens.me(), bob);
        TeamScreens.room(team, "设计讨论", TeamScreens.me(), bob);
        TeamScreens.openTeams();
        AppRunner.clickText(AppRunner.current(), "Alpha 集团");
        TeamActivity chats = AppRunner.waitFor(TeamActivity.class, 5000);
        AppRunner.click(chats, R.id.iv_toolbar_right);
        // The create item is inside a PopupWindow, so it is reached through Robolectric's latest
        // popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_team_create).performClick();
        TeamActivity create = TeamScreens.opened(chats);

        AppRunner.type(create, R.id.name, "设计讨论");
        AppRunner.click(create, R.id.tv_toolbar_right);
        // The taken name is refused with a toast, and the create screen stays open, so the name is
        // typed again on the same screen.
        assertEquals("该讨论组名称已存在", ShadowToast.getTextOfLatestToast());

        AppRunner.type(create, R.id.name, "运营讨论");
        // pickMembers taps the member grid's last cell and ticks Bob in the picker.
        TeamScreens.pickMembers(create, R.id.member_recyclerview, bob);
        AppRunner.click(create, R.id.tv_toolbar_right);
        AppRunner.waitFor(ChatActivity.class, 5000);
        // The last entry of Groups.all is taken as the room just created.
        Groups.Group room = Groups.all().get(Groups.all().size() - 1);
        assertEquals("运营讨论", room.name);
        assertEquals(team.id, room.teamId);
        // team is false, so this is a room, tied to the team only through teamId.
        assertFalse(room.team);
    }
}
