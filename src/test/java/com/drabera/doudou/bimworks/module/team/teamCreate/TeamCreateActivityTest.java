/*
 * Creates a team through TeamCreateActivity, opened from the teams list, and checks the stored
 * Group's name, member count and first tag id. It also checks that the team is listed among the
 * user's teams. It then signs out, signs in as Bob and waits for the team's name to appear on his
 * home screen through ImServer. The second test checks the two refusals, a missing name and too
 * few members, and that neither stores a group. close() also resets the IM routes and Groups, so
 * each test starts with no teams and no chats.
 */
package com.drabera.doudou.bimworks.module.team.teamCreate;

import android.widget.TabHost;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.LoginActivity;
import com.drabera.doudou.bimworks.module.team.TeamMainActivity;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.server.Accounts;
import standin.server.Groups;
import standin.server.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T2: a team made with members and a tag is listed among my teams, and its chat among a member's conversations. */
@RunWith(RobolectricTestRunner.class)
public class TeamCreateActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ImRoutes.reset();
        Groups.reset();
    }

    @Test
    public void teamWithMembersAndTagIsCreatedAndListed() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        Accounts.User carol = TeamScreens.user("13900000002", "Carol", "phone");
        TeamMainActivity teams = TeamScreens.openTeams();
        TeamCreateActivity create = openCreate(teams);

        AppRunner.type(create, R.id.team_name, "Delta 集团");
        AppRunner.type(create, R.id.team_introduce, "一个新的集团");
        // Bob and Carol with the creator make the three members asserted below.
        TeamScreens.pickMembers(create, R.id.member_recyclerview, bob, carol);
        AppRunner.click(create, R.id.team_tag_layout);
        // The tag is chosen by its visible label, and only its stored id is checked.
        AppRunner.clickText(create, "金融");
        AppRunner.click(create, R.id.tv_toolbar_right);

        AppRunner.waitFor(TeamActivity.class, 5000);
        // Groups was reset after the previous test, so the only group in the store is the one just
        // made.
        Groups.Group team = Groups.all().get(0);
        assertEquals("Delta 集团", team.name);
        assertEquals(3, team.members.size());
        assertEquals("tag2", team.tagIds.get(0));
        // Finishing the new team's screen leads back to the teams list, which must now show the
        // team.
        AppRunner.current().finish();
        AppRunner.settle(1500);
        TeamMainActivity list = AppRunner.waitFor(TeamMainActivity.class, 3000);
        assertTrue(AppRunner.visibleTexts(list).contains("Delta 集团"));
        list.finish();

        // Bob, a member, finds the team's chat among his conversations
        HomeActivity home = AppRunner.waitFor(HomeActivity.class, 3000);
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // The settle lets the tab at index 3 show before its settings row is clicked.
        AppRunner.settle(500);
        AppRunner.click(home, R.id.setting_rl);
        // Logging out asks for confirmation, and the dialog's positive button is pressed to go
        // through with it.
        AppRunner.click(AppRunner.current(), R.id.mine_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppRunner.waitFor(LoginActivity.class, 5000);
        home = AppRunner.signIn(bob.account, "pass1234");
        // Bob is one of the members, so the team's name is expected among his conversations on the
        // home screen.
        ImServer.waitForText(home, "Delta 集团");
    }

    @Test
    public void nameAndThreeMembersAreNeeded() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        TeamCreateActivity create = openCreate(TeamScreens.openTeams());

        AppRunner.click(create, R.id.tv_toolbar_right);
        // With an empty name this toast comes before any member count check.
        assertEquals("请输入集团名称", ShadowToast.getTextOfLatestToast());

        AppRunner.type(create, R.id.team_name, "Delta 集团");
        AppRunner.type(create, R.id.team_introduce, "一个新的集团");
        // Only Bob is picked, so with the creator the team has two members, one short of the three
        // required.
        TeamScreens.pickMembers(create, R.id.member_recyclerview, bob);
        AppRunner.click(create, R.id.tv_toolbar_right);
        assertEquals("集团成员不能少于3人", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored a group on the server.
        assertTrue(Groups.all().isEmpty());
    }

    /**
     * The toolbar action of the teams list opens the create screen, which is waited for for up to
     * 3000 ms.
     */
    private static TeamCreateActivity openCreate(TeamMainActivity teams) {
        AppRunner.click(teams, R.id.tv_toolbar_right);
        return AppRunner.waitFor(TeamCreateActivity.class, 3000);
    }
}
