/*
 * Checks that an invite deep link, routed through MainActivity, opens JoinTeamActivity with the
 * team's name shown, and that pressing join adds the signed-in user to the team held in Groups.
 * The second case first passes the team's id where the invite code belongs and expects an HTTP 404
 * toast. It then joins a team the user already belongs to and expects a failure toast with the
 * member list unchanged. Each test starts the server itself, and close() clears the app runner and
 * Groups so that no team is carried into the next test.
 */
package com.drabera.doudou.bimworks.module.team.join;

import android.content.Intent;
import android.net.Uri;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.MainActivity;
import com.drabera.doudou.bimworks.R;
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

/** T8: an invite link opens the team's join screen; joining makes the user a member. */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamActivityTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    @Test
    public void inviteLinkJoinsTheTeam() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        // The team is seeded with Bob as its only member, so the signed-in user starts outside it
        // and the join has something to change.
        Groups.Group team = TeamScreens.team("Alpha 集团", bob);
        AppRunner.signIn();

        JoinTeamActivity join = open("doubim://invite/team?inviteCode=" + team.inviteCode, JoinTeamActivity.class);
        // The visible texts are passed as the failure message, so a miss shows what the screen did
        // display.
        assertTrue(AppRunner.visibleTexts(join).toString(), AppRunner.visibleTexts(join).contains("Alpha 集团"));
        AppRunner.click(join, R.id.join_team_button);

        // Reaching TeamActivity marks the end of the join, and membership is then read straight
        // from the server's Group object.
        AppRunner.waitFor(TeamActivity.class, 5000);
        assertTrue(team.members.contains(TeamScreens.me().id));
    }

    @Test
    public void teamIdForCodeOrMemberAlreadyIsRefused() throws Exception {
        AppRunner.startServer();
        // Here the signed-in user is already the only member, which sets up the refused join
        // below.
        Groups.Group team = TeamScreens.team("Alpha 集团", TeamScreens.me());
        AppRunner.signIn();

        // the inviteCode routes take an invite code only, not the team's id
        open("doubim://invite/team?inviteCode=" + team.id, JoinTeamActivity.class);
        // A team id is not an invite code, so the team lookup fails and its HTTP status reaches
        // the toast text.
        assertEquals("获取集团信息失败：HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());

        JoinTeamActivity join = open("doubim://invite/team?inviteCode=" + team.inviteCode, JoinTeamActivity.class);
        AppRunner.click(join, R.id.join_team_button);
        // The settle gives the join request time to fail before the latest toast is read.
        AppRunner.settle(1000);
        assertEquals("加入失败", ShadowToast.getTextOfLatestToast());
        // A size of 1 shows that the refused join did not add the user a second time.
        assertEquals(1, team.members.size());
    }

    /**
     * Sends an ACTION_VIEW intent carrying the link to MainActivity. It then waits up to 5000 ms
     * for the expected screen class and settles 1000 ms so that the screen's first load has run
     * before the caller inspects it.
     */
    private static <T extends android.app.Activity> T open(String link, Class<T> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setClass makes the intent explicit, so MainActivity receives the link instead of Android
        // resolving it by its data.
        intent.setClass(AppRunner.current(), MainActivity.class);
        AppRunner.current().startActivity(intent);
        T shown = AppRunner.waitFor(screen, 5000);
        AppRunner.settle(1000);
        return shown;
    }
}
