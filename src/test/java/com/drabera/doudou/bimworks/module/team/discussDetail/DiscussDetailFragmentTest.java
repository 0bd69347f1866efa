/*
 * Checks the chat-info screen of a team's discussion room and of a plain group chat. openRoomInfo
 * builds a team of Bob's with the signed-in account as a member and a room created by either side.
 * It then walks team detail, the discussion list, the room's chat and that chat's toolbar button
 * to the info screen. room keeps the server-side group so renames, notices and quits can be
 * checked on it. Each edit opens another TeamActivity over the info screen, and the test waits for
 * it to close before reading the server.
 */
package com.drabera.doudou.bimworks.module.team.discussDetail;

import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.ImServer;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** T6: the settings of a team's discussion room (chat info): name, notice, top, mute, quit; a group chat's quit. */
@RunWith(RobolectricTestRunner.class)
public class DiscussDetailFragmentTest {

    @After
    public void close() {
        AppRunner.close();
        Groups.reset();
    }

    /**
     * The room under test, set by openRoomInfo.
     */
    private Groups.Group room;

    /** A member of Bob's team opens its room "设计讨论" and the room's chat info. */
    private TeamActivity openRoomInfo(boolean mine) throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        Groups.Group team = TeamScreens.team("Alpha 集团", bob, TeamScreens.me());
        // mine chooses the creator. true makes the signed-in account the creator with Bob as a
        // member, and false the reverse.
        room = mine ? TeamScreens.room(team, "设计讨论", TeamScreens.me(), bob) : TeamScreens.room(team, "设计讨论", bob, TeamScreens.me());
        TeamActivity detail = TeamScreens.openTeamDetail("Alpha 集团");
        AppRunner.click(detail, R.id.tx_discuss);
        AppRunner.clickText(TeamScreens.opened(detail), "设计讨论");
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.click(chat, R.id.iv_toolbar_right);
        return TeamScreens.opened(chat);
    }

    @Test
    public void creatorRenamesAndSetsTheNoticeTopAndMute() throws Exception {
        TeamActivity info = openRoomInfo(true);
        AppRunner.click(info, R.id.name_layout);
        TeamActivity name = TeamScreens.opened(info);
        AppRunner.type(name, R.id.name, "设计评审");
        AppRunner.click(name, R.id.tv_toolbar_right);
        // closed returns once the name screen is no longer current, and only then is the server's
        // room read.
        TeamScreens.closed(name);
        assertEquals("设计评审", room.name);

        // The notice is edited through the same kind of screen and the same name field, and it is
        // stored as the room's description.
        AppRunner.click(info, R.id.notic_layout);
        TeamActivity notice = TeamScreens.opened(info);
        AppRunner.type(notice, R.id.name, "周五评审");
        AppRunner.click(notice, R.id.tv_toolbar_right);
        TeamScreens.closed(notice);
        assertEquals("周五评审", room.description);

        AppRunner.click(info, R.id.to_top);
        AppRunner.click(info, R.id.no_disturb);
        // Top and mute are both stored under the room's groupId.
        assertTrue(SessionSettingManager.getInstance().isTop(room.groupId));
        assertTrue(SessionSettingManager.getInstance().isMuted(room.groupId));
    }

    @Test
    public void nameWithAnEmojiIsRefusedAndAMemberQuits() throws Exception {
        TeamActivity info = openRoomInfo(false);
        AppRunner.click(info, R.id.name_layout);
        TeamActivity name = TeamScreens.opened(info);
        // The surrogate pair forms an emoji, which the room-name check refuses with its own toast
        // text.
        AppRunner.type(name, R.id.name, "设计 \uD83D\uDE00");
        AppRunner.click(name, R.id.tv_toolbar_right);
        assertEquals("讨论组名称不能包含表情", ShadowToast.getTextOfLatestToast());
        // The refused name screen is finished by hand so the info screen is current again for the
        // quit.
        name.finish();
        AppRunner.settle(500);

        AppRunner.click(info, R.id.exit);
        // Confirms the quit with the dialog's positive button.
        AppRunner.clickInDialog(R.id.md_buttonDefaultPositive);
        AppRunner.settle(1000);
        // In this test Bob created the room, so this checks that a plain member can quit. The
        // signed-in account is gone from the room's members on the server.
        assertFalse(room.members.contains(TeamScreens.me().id));
    }

    @Test
    public void quittingAGroupChatLeavesTheAppOnHome() throws Exception {
        AppRunner.startServer();
        Accounts.User bob = TeamScreens.user("13900000001", "Bob", "phone");
        // Uses the same non-team kind as a room, but no teamId is set, so this group belongs to no
        // team.
        Groups.Group group = Groups.add(false, bob.id);
        group.name = "Lunch";
        group.members.add(TeamScreens.me().id);
        // The welcome message puts the group's conversation in the home list as its only row,
        // which is opened below at index 0.
        ImServer.sendToGroup(bob, group, "welcome");
        HomeActivity home = AppRunner.signIn();
        ImServer.waitForText(home, "Bob: welcome");
        ((RecyclerView) home.findViewById(R.id.rv_session)).getChildAt(0).performClick();
        ChatActivity chat = AppRunner.waitFor(ChatActivity.class, 5000);
        AppRunner.click(chat, R.id.iv_toolbar_right);
        TeamActivity info = TeamScreens.opened(chat);

        AppRunner.click(info, R.id.exit);
        AppRunner.clickInDialog(R.id.md_buttonDefaultPositive);
        AppRunner.settle(2000);
        assertFalse(group.members.contains(TeamScreens.me().id));
        // After quitting a group chat, home must be back on top within 3 seconds.
        AppRunner.waitFor(HomeActivity.class, 3000);
    }
}
