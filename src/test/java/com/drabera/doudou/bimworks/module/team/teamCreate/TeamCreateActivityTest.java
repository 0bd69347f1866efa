package com.drabera.doudou.bimworks.module.team.teamCreate;


import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.TeamMainActivity;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T2: a team made with members and a tag is listed among my teams. */
@RunWith(RobolectricTestRunner.class)
public class TeamCreateActivityTest {

    @After
    public void close() {
        AppRunner.close();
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
        TeamScreens.pickMembers(create, R.id.member_recyclerview, bob, carol);
        AppRunner.click(create, R.id.team_tag_layout);
        TeamScreens.clickText(create, "金融");
        AppRunner.click(create, R.id.tv_toolbar_right);

        AppRunner.waitFor(TeamActivity.class, 5000);
        Groups.Group team = Groups.all().get(0);
        assertEquals("Delta 集团", team.name);
        assertEquals(3, team.members.size());
        assertEquals("tag2", team.tagIds.get(0));
        AppRunner.current().finish();
        AppRunner.settle(1500);
        assertTrue(AppRunner.visibleTexts(AppRunner.waitFor(TeamMainActivity.class, 3000)).contains("Delta 集团"));
    }

    @Test
    public void nameAndThreeMembersAreNeeded() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        TeamCreateActivity create = openCreate(TeamScreens.openTeams());

        AppRunner.click(create, R.id.tv_toolbar_right);
        assertEquals("请输入集团名称", ShadowToast.getTextOfLatestToast());

        AppRunner.type(create, R.id.team_name, "Delta 集团");
        AppRunner.type(create, R.id.team_introduce, "一个新的集团");
        TeamScreens.pickMembers(create, R.id.member_recyclerview, bob);
        AppRunner.click(create, R.id.tv_toolbar_right);
        assertEquals("集团成员不能少于3人", ShadowToast.getTextOfLatestToast());
        assertTrue(Groups.all().isEmpty());
    }

    private static TeamCreateActivity openCreate(TeamMainActivity teams) {
        AppRunner.click(teams, R.id.tv_toolbar_right);
        return AppRunner.waitFor(TeamCreateActivity.class, 3000);
    }
}
