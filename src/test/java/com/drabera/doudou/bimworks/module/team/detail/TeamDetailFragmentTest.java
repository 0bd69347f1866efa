/*
 * Exercises a team's detail screen and its settings. openDetail adds Bob and Carol as contacts,
 * makes a team created by the signed-in account with both as members, and walks to the detail
 * screen. It keeps the server-side Groups.Group in team so tests can check what the app's requests
 * changed. Renaming goes through the more menu's edit item to an edit screen. The switches are
 * checked against SessionSettingManager and against the screen opened again. One test restarts the
 * app to see pins survive, and one opens a team's public page by id.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.session.SessionFragmentTest;
import com.drabera.doudou.bimworks.module.team.TeamScreens;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Accounts;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T3: a team's detail and settings, and its public page. */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailFragmentTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    /**
     * The server-side team of the current test, set by openDetail or by the test itself.
     * Assertions read its fields after the app's requests.
     */
    private Groups.Group team;

    private TeamActivity openDetail() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        Accounts.User carol = TeamScreens.user("13900000002", "Carol", "phone");
        team = TeamScreens.team("Alpha 集团", TeamScreens.me(), bob, carol);
        return TeamScreens.openTeamDetail("Alpha 集团");
    }

    @Test
    public void detailShowsTheTeamAndRenamesIt() throws Exception {
        TeamActivity detail = openDetail();
        List<String> texts = AppRunner.visibleTexts(detail);
        // The 3 is the member count: the creator plus Bob and Carol.
        assertTrue(texts.toString(), texts.contains("Alpha 集团") && texts.toString().contains("互联网") && texts.contains("3"));

        TeamActivity edit = editNameTo(detail, "Omega 集团");
        // Waits for the edit screen to close before reading the server's team and the detail
        // screen's texts.
        TeamScreens.closed(edit);
        AppRunner.settle(1000);
        // The new name is checked on the server's team object itself, not only on screen.
        assertEquals("Omega 集团", team.name);
        assertTrue(AppRunner.visibleTexts(detail).contains("Omega 集团"));
    }

    @Test
    public void nameWithAnEmojiIsRefused() throws Exception {
        // The escaped pair is a UTF-16 surrogate pair forming one emoji. The name is refused with
        // a toast, and the server's name stays "Alpha 集团".
        editNameTo(openDetail(), "Omega \uD83D\uDE00");
        assertEquals("集团名称不能包含表情", ShadowToast.getTextOfLatestToast());
        assertEquals("Alpha 集团", team.name);
    }

    @Test
    public void muteSwitchShowsTheStoredSetting() throws Exception {
        TeamActivity detail = openDetail();
        AppRunner.click(detail, R.id.sw_no_disturb);
        // The mute is stored under the team's groupId, the id of its chat, not under team.id.
        assertTrue(SessionSettingManager.getInstance().isMuted(team.groupId));
        AppRunner.click(detail, R.id.iv_toolbar_back);
        // Backing out and reopening the detail from the chats screen builds the switch again, so
        // it must read the stored setting.
        Activity chats = TeamScreens.closed(detail);
        AppRunner.click(chats, R.id.tv_toolbar_title);
        TeamActivity again = TeamScreens.opened(chats);
        assertTrue(((SwitchCompat) again.findViewById(R.id.sw_no_disturb)).isChecked());
    }

    @Test
    public void topSwitchKeepsThePinnedChatsWhenTheAppStartsAgain() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        team = TeamScreens.team("Alpha 集团", TeamScreens.me(), bob);
        ImServer.sendText(bob, TeamScreens.me().initializeId, "hello");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: hello");
        // Bob's one-to-one chat is pinned from the home list with item 0 before the team's own top
        // switch is turned on.
        SessionFragmentTest.chooseFromMenu(home, "Bob", 0);
        AppRunner.click(TeamScreens.openTeamDetail(home, "Alpha 集团"), R.id.sw_to_top);

        // endApp followed by launch restarts the app, and the stored settings must survive the
        // restart.
        AppRunner.endApp();
        AppRunner.launch();
        TeamActivity again = TeamScreens.openTeamDetail(AppRunner.waitFor(HomeActivity.class, 5000), "Alpha 集团");
        // Bob's chat, pinned before the restart, is still marked top, and the team's switch shows
        // its stored state.
        assertTrue(SessionSettingManager.getInstance().isTop(bob.initializeId));
        assertTrue(((SwitchCompat) again.findViewById(R.id.sw_to_top)).isChecked());
    }

    @Test
    public void publicPageLikesAndUnlikes() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        team = TeamScreens.team("Alpha 集团", bob);
        AppRunner.signIn();
        // Bob alone is in this team, so the signed-in account reaches the public page by team id
        // rather than through its team list.
        TeamActivity.startTeamInfo(AppRunner.current(), team.id);
        TeamActivity page = TeamScreens.opened(AppRunner.current());
        assertTrue(AppRunner.visibleTexts(page).contains("Alpha 集团"));

        AppRunner.click(page, R.id.ly_atten);
        AppRunner.settle(1000);
        // A like adds my account id to the team's thumbs. The second click removes it and leaves
        // thumbs empty.
        assertTrue(team.thumbs.contains(TeamScreens.me().id));
        AppRunner.click(page, R.id.ly_atten);
        AppRunner.settle(1000);
        assertTrue(team.thumbs.isEmpty());
    }

    /**
     * Opens the more menu, picks its edit item in the dialog, types the name and taps the
     * toolbar's right button. It returns the edit screen so callers can wait for it to close or
     * check a refusal.
     */
    private static TeamActivity editNameTo(TeamActivity detail, String name) {
        AppRunner.click(detail, R.id.iv_more);
        AppRunner.clickInDialog(R.id.tx_edit_team);
        TeamActivity edit = TeamScreens.opened(detail);
        AppRunner.type(edit, R.id.name, name);
        AppRunner.click(edit, R.id.tv_toolbar_right);
        return edit;
    }
}
