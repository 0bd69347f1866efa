/*
 * Drives a team's member list from its detail screen. The first test invites Carol through the
 * contact picker, then ticks Bob in delete mode and confirms, and each time compares the server's
 * ordered member list. The second test checks that deleting with nothing ticked only raises a
 * toast, and that transferring the team to Bob makes him its creator. openDetail fills the shared
 * fields team, bob and carol, so each test calls it before reading them.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetTestSupport;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.transfer.TeamTransferActivity;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T7: a team's members are invited and removed, and the team is handed to another member. */
@RunWith(RobolectricTestRunner.class)
public class MemberAddFragmentTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    /**
     * Set by openDetail and null until it has run.
     */
    private Groups.Group team;
    private Accounts.User bob;
    private Accounts.User carol;

    private TeamActivity openDetail() throws Exception {
        AppRunner.startServer();
        bob = TeamScreens.user("13900000001", "Bob", "phone");
        carol = TeamScreens.user("13900000002", "Carol", "phone");
        // Carol exists as a user but is left outside the team, so she is someone who can be
        // invited.
        team = TeamScreens.team("Alpha 集团", TeamScreens.me(), bob);
        return TeamScreens.openTeamDetail("Alpha 集团");
    }

    @Test
    public void memberIsInvitedThenRemoved() throws Exception {
        TeamActivity detail = openDetail();
        AppRunner.click(detail, R.id.ly_team_members);
        // The member list opens as a further TeamActivity launched from the detail screen.
        TeamActivity members = TeamScreens.opened(detail);

        AppRunner.click(members, R.id.iv_toolbar_right);
        // The toolbar icon opens a dialog that offers both invite and delete, chosen here by view
        // id.
        AppRunner.clickInDialog(R.id.invite);
        MeetTestSupport.pick(carol);
        AppRunner.settle(1500);
        assertTrue(AppRunner.visibleTexts(members).contains("Carol"));
        members.onBackPressed();
        TeamScreens.closed(members);
        // The assertion compares whole lists, so Carol must be appended after the existing members
        // in this order.
        assertEquals(Arrays.asList(TeamScreens.me().id, bob.id, carol.id), team.members);

        // The list was closed with back, so it is reopened from the detail screen for the delete
        // step.
        AppRunner.click(detail, R.id.ly_team_members);
        members = TeamScreens.opened(detail);
        AppRunner.click(members, R.id.iv_toolbar_right);
        AppRunner.clickInDialog(R.id.delete);
        AppRunner.clickText(members, "Bob");
        // The toolbar text applies the ticked deletion, and the dialog's positive button confirms
        // it.
        AppRunner.click(members, R.id.tv_toolbar_right);
        AppRunner.clickInDialog(R.id.md_buttonDefaultPositive);
        TeamScreens.closed(members);
        assertEquals(Arrays.asList(TeamScreens.me().id, carol.id), team.members);
    }

    @Test
    public void deleteNeedsASelectionAndTransferHandsOverTheTeam() throws Exception {
        TeamActivity detail = openDetail();
        AppRunner.click(detail, R.id.ly_team_members);
        TeamActivity members = TeamScreens.opened(detail);
        AppRunner.click(members, R.id.iv_toolbar_right);
        AppRunner.clickInDialog(R.id.delete);
        // Confirms the delete while no member is ticked.
        AppRunner.click(members, R.id.tv_toolbar_right);
        assertEquals("请选择要删除的成员", ShadowToast.getTextOfLatestToast());
        // The list is finished directly, and the settle lets the detail screen resume before its
        // transfer entry is tapped.
        members.finish();
        AppRunner.settle(500);

        AppRunner.click(detail, R.id.tx_transfer);
        TeamTransferActivity transfer = AppRunner.waitFor(TeamTransferActivity.class, 3000);
        AppRunner.settle(1000);
        AppRunner.clickText(transfer, "Bob");
        AppRunner.clickInDialog(R.id.md_buttonDefaultPositive);
        AppRunner.settle(1000);
        assertEquals("集团“Alpha 集团”已转让", ShadowToast.getTextOfLatestToast());
        // The transfer is seen on the server as Bob's id in creatorId.
        assertEquals(bob.id, team.creatorId);
    }
}
