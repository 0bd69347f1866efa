/*
 * Tests starting chats from picked contacts, and the picker that adds members to a group. Picking
 * two contacts and confirming must create exactly one group that holds the user and both picks.
 * Confirming with nobody picked gives a toast, while one pick opens a chat without creating a
 * group. The add-member test reads the new picks and the group's former members from two separate
 * parts of the result intent. signInWithTwoContacts stores the seeded users in fields that the
 * assertions read, and the teardown also resets Groups.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactFragment;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember.AddTeamMemberActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Accounts;
import standin.server.ContactRoutes;
import standin.server.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C10: a chat or a group chat started from picked contacts, and members added to a group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ChooseChatMemberActivityTest {

    @After
    public void close() {
        AppRunner.close();
        ContactRoutes.reset();
        Groups.reset();
    }

    /**
     * Set by signInWithTwoContacts; each test that reads these fields calls it first.
     */
    private Accounts.User me;
    private Accounts.User wang;
    private Accounts.User chen;

    private HomeActivity signInWithTwoContacts() throws Exception {
        me = ContactsTestData.seeded();
        wang = ContactsTestData.user("13900000021", "王五");
        chen = ContactsTestData.user("13900000022", "陈六");
        ContactsTestData.contact(me, wang);
        ContactsTestData.contact(me, chen);
        HomeActivity home = AppRunner.signIn();
        AppRunner.settle(1000);
        return home;
    }

    private static ChooseChatMemberActivity openPicker(HomeActivity home) {
        // Opens the picker with an empty list of preselected users and passes the title 发起聊天 as
        // shown.
        home.startActivity(ChooseChatMemberActivity.createIntent(home, new ArrayList<User>(), false, "发起聊天"));
        ChooseChatMemberActivity picker = AppRunner.waitFor(ChooseChatMemberActivity.class, 3000);
        AppRunner.settle(1000);
        return picker;
    }

    @Test
    public void twoPickedContactsMakeAGroupChatWithTheUser() throws Exception {
        ChooseChatMemberActivity picker = openPicker(signInWithTwoContacts());
        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "王五");
        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "陈六");
        AppRunner.click(picker, R.id.tv_toolbar_right);
        AppRunner.waitFor(ChatActivity.class, 5000);

        // Exactly one group is stored, with three members: the user plus the two picks.
        assertEquals(1, Groups.all().size());
        List<String> members = Groups.all().get(0).members;
        assertEquals(3, members.size());
        assertTrue(members.contains(me.id) && members.contains(wang.id) && members.contains(chen.id));
    }

    @Test
    public void nobodyPickedIsRefusedAndOneOpensAChat() throws Exception {
        ChooseChatMemberActivity picker = openPicker(signInWithTwoContacts());
        AppRunner.click(picker, R.id.tv_toolbar_right);
        // An empty pick is refused with the person_less_one toast, and the picker stays open for
        // the next pick.
        assertEquals(picker.getString(R.string.person_less_one), ShadowToast.getTextOfLatestToast());

        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "王五");
        AppRunner.click(picker, R.id.tv_toolbar_right);
        AppRunner.waitFor(ChatActivity.class, 5000);
        // With a single pick a chat opens, but no group is stored.
        assertTrue(Groups.all().isEmpty());
    }

    @Test
    public void membersAddedToAGroupComeBackWithTheFormerOnes() throws Exception {
        HomeActivity home = signInWithTwoContacts();
        Groups.Group group = Groups.add(false, me.id);
        // 王五 joins the user's group, and the final assertion expects two former members.
        group.members.add(wang.id);
        ContactsTestData.openContactsTab(home);
        // The contacts fragment is looked up by its mail_list tag and passed as the starting
        // point, along with the group id and 5.
        ContactFragment from = (ContactFragment) home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.mail_list));
        AddTeamMemberActivity.start(from, group.groupId, 5);
        AddTeamMemberActivity picker = AppRunner.waitFor(AddTeamMemberActivity.class, 3000);
        AppRunner.settle(1500);

        ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, "陈六");
        AppRunner.click(picker, R.id.tv_toolbar_right);

        // Only 陈六, the new pick, is among the selected users; the former members come back
        // separately through getOriginTeamMembers.
        List<User> picked = MeetingContactActivity.getSelectedUsers(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals("陈六", picked.get(0).getName());
        assertEquals(2, AddTeamMemberActivity.getOriginTeamMembers(shadowOf(picker).getResultIntent()).size());
    }
}
